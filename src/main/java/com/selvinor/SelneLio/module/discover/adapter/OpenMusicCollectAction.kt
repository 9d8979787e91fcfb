/*
 * Opens the music collection screen for the holder's video. When the adapter itself was opened
 * with the MusicCollect type, it finishes the current activity instead of starting a new one.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.content.Intent
import com.prilanor.android.app.core.ActivityBase
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.module.discover.ui.VideoCollectMusicActivity
import binding.runtime.ClickAction

class OpenMusicCollectAction(
    @JvmField val listener: MusicCollectClick,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        val vh = listener.vh
        val adapter = vh.adapter
        val activity: ActivityBase = adapter.component.theActivity
        if (vh.adapter.openType is SquareOpenType.MusicCollect) {
            // Opened from the music collection already: just go back to it
            activity.performFinish()
        } else {
            // A missing video or missing music info gives an empty id rather than null. The video
            // id and music source extras below can still be null.
            val musicId = vh.video?.musicInfo?.id ?: ""
            val intent = Intent(activity, VideoCollectMusicActivity::class.java)
            intent.putExtra("id", musicId)
            intent.putExtra("key_video_id", vh.video?.id)
            intent.putExtra("key_music_source", vh.video?.musicInfo?.musicSource)
            activity.dispatchActivity<java.io.Serializable>(intent, null)
        }
        return null
    }
}
