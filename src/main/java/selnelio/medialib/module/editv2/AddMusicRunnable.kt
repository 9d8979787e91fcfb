/*
 * Runnable that starts adding a chosen track to the edit by showing a blocking loading message,
 * queuing an AddMusicTask on TaskExecutor, and then logging the event.
 */
package selnelio.medialib.module.editv2

import selnelio.medialib.media.meta.MusicInfo

import feature.media.edit.action.music.AddMusicTask
import feature.media.stats.Analytics

import com.prilanor.android.utils.TaskExecutor

class AddMusicRunnable(
    private val musicInfo: MusicInfo,
    private val callback: MusicLibCallback,
    private val selected: MusicInfo
) : Runnable {

    override fun run() {
        callback.fragment.showForceLoading("加载中...")
        // The task gets selected, while musicInfo supplies only the logged name.
        TaskExecutor.execute(AddMusicTask(callback.fragment.editCoordinator, selected))
        // 埋点 - 添加音乐
        Analytics.logEvent("添加音乐", additionInfo = musicInfo.name)
    }
}
