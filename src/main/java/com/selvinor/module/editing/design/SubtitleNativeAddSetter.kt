/*
 * Stores the subtitle's after-add callback in the shared reference that SubtitleItemHandler reads
 * when the item arrives.
 */
package com.selvinor.module.editing.design

import bhb.media.chaos.ChaosMediaItem
import kotlin.jvm.internal.Ref

class SubtitleNativeAddSetter(private val onNativeAdd: Ref.ObjectRef<(ChaosMediaItem) -> Unit>) : ((ChaosMediaItem) -> Unit) -> Unit {
    override fun invoke(afterAdd: (ChaosMediaItem) -> Unit) {
        onNativeAdd.element = afterAdd
    }
}
