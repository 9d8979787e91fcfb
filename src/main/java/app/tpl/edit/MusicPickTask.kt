/*
 * Routes a picked music item by its tag: "lib" opens a two-option import dialog, "null" clears the
 * background music, and any other tag copies the music on a background pool.
 */
package app.tpl.edit

import app.player.task.ThreadPools
import com.prilanor.android.app.common.dialog.DialogOptions
import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.edit.EditFragment
import selnelio.medialib.media.meta.MusicInfo

class MusicPickTask(val music: MusicInfo, val fragment: EditFragment, val draft: Boolean) : Runnable {
    override fun run() {
        if ("lib" == music.tag) {
            val first = DialogOptions.Option2(fragment.getString(R.string.tpl_video_edit_import_from_music_lib), -12698050)
            val second = DialogOptions.Option2(fragment.getString(R.string.tpl_video_edit_import_from_video_bgm), -12698050)
            // The second option is handed to MusicTypeDialogCallback as well as being shown in the
            // dialog.
            DialogOptions(fragment, MusicTypeDialogCallback(fragment, second), first, second).show()
        } else if ("null" == music.tag) {
            // This compares against the string "null", not a null tag; a null tag falls through to
            // the copy branch.
            fragment.controller!!.setBgm(null, completed = false, resume = false)
        } else {
            ThreadPools.execute2(MusicCopyTask(music, fragment, draft))
        }
    }
}
