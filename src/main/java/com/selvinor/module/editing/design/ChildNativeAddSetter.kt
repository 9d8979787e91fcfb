/*
 * Stores the given media-item callback in a shared reference, replacing any earlier one, so its
 * holder can run it.
 */
package com.selvinor.module.editing.design

import bhb.media.chaos.ChaosMediaItem
import kotlin.jvm.internal.Ref

class ChildNativeAddSetter(private val onNativeAdd: Ref.ObjectRef<(ChaosMediaItem) -> Unit>) : ((ChaosMediaItem) -> Unit) -> Unit {
    override fun invoke(action: (ChaosMediaItem) -> Unit) {
        onNativeAdd.element = action
    }
}
