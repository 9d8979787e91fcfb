/*
 * Stores the chosen music, which may be null, on the module's work metadata. It then starts
 * MediaForwardCopyTask on a thread pool, passing a delayed force-loading runnable as its finished
 * action along with the caller's callback.
 */
package app.media.forward

import app.pager.PageHost
import app.player.task.ThreadPools
import app.view.common.helper.ViewLoadingUtils
import selnelio.medialib.MediaModule
import selnelio.medialib.media.meta.MusicInfo

/**
 * 设置音乐信息
 */
class MusicSetTask(
    val component: PageHost,
    val music: MusicInfo?,
    val callback: (() -> Unit)?
) : Runnable {

    override fun run() {
        (component.module as MediaModule)
            .workMeta
            .musicInfo = music

        // The music is set before the copy task starts, so the export that follows sees the new
        // value.
        ThreadPools.execute(MediaForwardCopyTask(
            component,
            ViewLoadingUtils.showForceLoadingDelayed(component, 300, null),
            callback
        ))
    }
}
