/*
 * Looks up a view model store lazily: each call asks the producer for its owner, then returns that
 * owner's store.
 */
package com.prilanor.android.module.personal.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class WorksStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
