/*
 * A function object that reads the owner's ViewModelStore at call time rather than at
 * construction, and returns it.
 */
package com.prilanor.android.app.extension

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ApplicationViewModelStoreProducer(
    private val viewModelStoreOwner: ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = viewModelStoreOwner.viewModelStore
}
