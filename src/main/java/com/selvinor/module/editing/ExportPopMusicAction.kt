/*
 * Handles the result of a confirmation: a false result does nothing. On true, it requests storage
 * permission. Once granted, it saves the draft and finishes the fragment, but only if the draft is
 * named.
 */
package com.selvinor.module.editing

import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import app.media.forward.MediaNavigator

class ExportPopMusicAction(private val fragment: EditFragmentV2) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) return
        fragment.coordinator.run {
            // Music info is passed only when there is exactly one audio track, which is cast to
            // AudioTrackEntity; otherwise null is passed.
            MediaNavigator.requestStoragePermission(
                fragment, if (audioTracks.size != 1) null else (audioTracks[0] as AudioTrackEntity).musicInfo
            ) {
                //保存草稿
                draft.restore.SaveDraftTask(fragment.coordinator, fragment.currentDraft, null).run()
                fragment.currentDraft?.run {
                    if (draftName != null) {
                        fragment.performFinish()
                    }
                }
            }
        }
    }
}
