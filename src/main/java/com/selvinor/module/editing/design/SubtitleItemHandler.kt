/*
 * After a subtitle's media item is added, this forwards the item to any stored callback. It then
 * resets the subtitle from the item's marker text inside a designer action and posts
 * removeChildTrack2 for the entity to the UI.
 */
package com.selvinor.module.editing.design

import bhb.media.chaos.ChaosMediaItem
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import kotlin.jvm.internal.Ref

class SubtitleItemHandler(
        private val onNativeAdd: Ref.ObjectRef<(ChaosMediaItem) -> Unit>,
        private val coordinator: EditCoordinator,
        private val thisEntity: ChildTrackEntity) : (ChaosMediaItem) -> Unit {
    override fun invoke(item: ChaosMediaItem) {
        onNativeAdd.element?.invoke(item)

        coordinator.designer.invokeAction {
            thisEntity.subtitle?.run {
                isInitState = true
                // Null or empty marker text falls back to DEFAULT_TEXT.
                subtitleText = item.marker.text.takeUnless { it.isNullOrEmpty() }?.toString()
                        ?: SubtitleTrackEntity.DEFAULT_TEXT

                subtitleAnim.maxDuration = thisEntity.duration
                // A duration of 600 gives 600, and a duration of 5000 is capped at 1000.
                subtitleAnim.currDuration = 1000.coerceAtMost(subtitleAnim.maxDuration)
            }

            coordinator.postUI {
                coordinator.editDelegate.removeChildTrack2(thisEntity)
            }
        }
    }
}
