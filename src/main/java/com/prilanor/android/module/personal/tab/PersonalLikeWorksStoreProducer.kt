/*
 * Resolves a ViewModelStore on demand by calling the owner producer on each invoke and returning
 * that owner's store.
 */
package com.prilanor.android.module.personal.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PersonalLikeWorksStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
