package support.app.feature.discover.collect

import com.prilanor.android.data.Range
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MVideoMusicCollect
import com.selvinor.SelneLio.module.discover.ui.VideoCollectMusicActivity
import java.io.File

/**
 * Helpers of the music collection page (VideoCollectMusicActivity): its player's events, the
 * make-same music taken from a downloaded video, and from the server when that video has no
 * readable audio.
 */

/** The play button shows while the music is not playing. */
class MusicPlayerListener(private val activity: VideoCollectMusicActivity) :
    core.media.app.audio.player.MusicPlayerListener {
    private fun showPlay(visible: Boolean) {
        activity.findViewById<ImageView>(R.id.ivPlay).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onStarted() = showPlay(false)

    override fun onResumed() = showPlay(false)

    override fun onPaused() = showPlay(true)

    override fun onCompleted() = showPlay(true)

    override fun onError(what: Int, extra: Int) = showPlay(true)
}

/**
 * Takes the audio track out of the downloaded video (worker thread) and opens the make-same page
 * with it as the collection's music.
 */
class MusicOpenTask(private val activity: VideoCollectMusicActivity, private val videoPath: String) : Runnable {
    override fun run() {
        val audioPath = File(File(videoPath).parentFile, File(videoPath).nameWithoutExtension + ".m4a").absolutePath
        val done = try {
            activity.mediaKitApi.checkoutAudioTrack(videoPath, audioPath, Range.create(64000, 320000))
            true
        } catch (e: Exception) {
            false
        }
        activity.postUI {
            activity.hideLoading()
            val music = activity.musicCollect?.revertMusicInfo()
            if (done && music != null) {
                music.musicPath = audioPath
                activity.trackAndOpenMakeSame(music)
            } else {
                activity.showToast(activity.getString(R.string.selnelio_transfer_network_error))
            }
        }
    }
}

/**
 * The collection's first page with its origin music (extra "originMusic"), asked for when the
 * downloaded video has no readable audio: the make-same page opens with that music.
 */
class MusicVideoCallback(private val activity: VideoCollectMusicActivity) : HttpClientBase.SidArrayCallback<MSquareVideo>() {
    override fun onSuccess(sid: String, data: List<MSquareVideo>, extra: String?) {
        activity.hideLoading()
        val music = try {
            JSON.parseObject(JSON.parseObject(extra).getString("originMusic"), MVideoMusicCollect::class.java)?.revertMusicInfo()
        } catch (e: Exception) {
            null
        }
        if (music != null) activity.trackAndOpenMakeSame(music)
    }

    override fun onError(error: ClientError): Boolean {
        activity.hideLoading()
        return super.onError(error)
    }
}
