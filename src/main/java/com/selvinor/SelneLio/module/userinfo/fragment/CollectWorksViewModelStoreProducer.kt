/*
 * Turns an owner producer into a ViewModelStore supplier: each call invokes the producer and reads
 * viewModelStore from its result.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CollectWorksViewModelStoreProducer(
    ownerProducer: () -> Any?
) : () -> ViewModelStore {

    private val ownerProducer: () -> Any? = ownerProducer

    override fun invoke(): ViewModelStore {
        // The cast throws if the producer returns null or an object that is not a
        // ViewModelStoreOwner.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
