/*
 * Previews one library video: a blurred cover image sits behind a player whose start, pause and
 * release follow the fragment's resume, pause and destroy. The player plays the cached local file
 * when its download is complete and non-empty, otherwise the remote URL, and a nested monitor
 * forwards player progress and layout changes to the seek bar. The use action either hands the
 * file to the config's selector in camera-background mode, or toggles the video's selection,
 * posting VideoLibSelectEvent on EventBus with a cap of nine checked items. The starting checked
 * count comes from the list screen's arguments.
 */
package selnelio.medialib.module.editv2.videolib

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.system.NetState

import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase

import app.media.module.editor.library.VideoLibSelectEvent
import base.core.common.download.manager.DownloadManager
import base.core.common.file.FileUtils
import com.prilanor.android.glide.ImageLoader2
import base.core.common.player.PlayMonitors
import framework.core.lib.media.storage.EffectStorage
import com.prilanor.android.utils.DensityUtils
import base.ui.dialog.common.Alerts
import ext.ui.view.backToPager
import org.greenrobot.eventbus.EventBus

import kotlinx.android.synthetic.main.media_frag_video_lib_preview.*

class VideoLibPreviewFragment : MediaPagerBase() {

    private var entity: MVideoLib? = null

    private var config: VideoLibConfig? = null

    private val glideLoader by lazy {
        ImageLoader2.with(this)
    }

    private var fromType = "TYPE_FROM_VIDEO_CLIP2"

    private var checkedCount = 0

    override fun bindLayout(): Int {
        return R.layout.media_frag_video_lib_preview
    }

    override fun onPerformDestroy() {
        super.onPerformDestroy()
        playerView.release()
    }

    override fun onPerformPause() {
        super.onPerformPause()
        playerView.pause()
    }

    override fun onPerformResume() {
        super.onPerformResume()
        playerView.start()
    }

    // Holds the fragment so player callbacks can update its seek bar and show alerts on it.
    class VideoLibPreviewMonitor(lib: MVideoLib, val fragment: VideoLibPreviewFragment) :
        PlayMonitors() {

        override fun networkAlert(state: NetState?, retry: java.lang.Runnable?) {
            super.networkAlert(state, retry)
            // After the default handling, shows the unable-to-play alert, passing the player's
            // retry action through.
            Alerts.Player.unable2Play(fragment, retry)
        }

        override fun onPadChanged(pad: Boolean) {
            super.onPadChanged(pad)
            // The seek bar is hidden while pad is true and shown otherwise.
            fragment.seekBarVideo.visibility = if (pad) View.GONE else View.VISIBLE
        }

        override fun progress(percent: Float, cur: Long, duration: Long) {
            super.progress(percent, cur, duration)
            // Scales the fraction to an integer, for example percent 0.37 becomes progress 37.
            fragment.seekBarVideo.progress = (percent * 100).toInt()
        }
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        entity = getArgument("entity")
        config = getArgument("KEY_CONFIG", null)
        fromType = getArgument("type", "TYPE_FROM_VIDEO_CLIP2")
        checkedCount = getArgument("CHECKED_COUNT", 0)
    }

    @SuppressLint("CheckResult")
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        //低清首帧
        entity?.also {
            val lowBitRateRequest = glideLoader.load(ivBg, it.imageUrl)
            lowBitRateRequest.blur(25)
            lowBitRateRequest.centerCrop()
            lowBitRateRequest.start()

            playerView.bindHandler(handler)
            playerView.setCacheEnable(true)
            playerView.setAspectRatio(it.getRatio())
            playerView.setAutoPlay(true)
            // Uses the same cache directory that the download lookup below searches.
            playerView.setCacheDir(EffectStorage.getDirPath("videoCache"), true)
            //视频链接
            val downloadManager = DownloadManager.getInstance(playerView.context)
            val downloadTask =
                downloadManager.getTask(EffectStorage.getDirPath("videoCache"), it.videoUrl)
            // Both conditions are needed: a task marked complete whose local file is 0 bytes still
            // falls back to videoUrl.
            val dataSourceString =
                if (downloadTask.isComplete() && FileUtils.getFileSize(it.localPath) > 0L) {
                    it.localPath
                } else it.videoUrl
            playerView.setDataSource(dataSourceString)

            playerView.setMonitor(VideoLibPreviewMonitor(it, this@VideoLibPreviewFragment))
        }

        if (fromType == "TYPE_FROM_VIDEO_CLIP2") {
            DensityUtils.setDrawables(
                tvUse,
                R.drawable.selector_video_lib_checked,
                0, 0, 0
            )
            // Starts checked only when selectedIndex is above zero; a null index counts as -1 and
            // a null entity as unchecked.
            tvUse.isChecked = entity?.run {
                (selectedIndex ?: -1) > 0
            } ?: false
        } else {
            // Other modes clear the use button's left drawable, so no checked state is drawn.
            DensityUtils.setDrawables(
                tvUse,
                0,
                0, 0, 0
            )
        }
    }

    // Both tvUse and ivNegative route here.
    @OnClick(required = "checkLightClick", value = [R.id.tvUse, R.id.ivNegative])
    fun use() {
        // Camera-background mode builds the MediaFile from the entity's local path and does not
        // touch the checked count.
        if (fromType == "TYPE_FROM_CAMERA_BG") {
            config?.also {
                val mediaFile = MediaFile(entity!!.localPath)
                it.selector?.onSelect(mediaFile)
            }
        } else {
            entity?.also {
                // Unchecking lowers the local count and posts a deselect event, but stays on this
                // page.
                if (tvUse.isChecked) {
                    tvUse.isChecked = false
                    checkedCount--
                    EventBus.getDefault().post(VideoLibSelectEvent(false, it))
                } else {
                    // With checkedCount at 9, for example, the tap only shows the limit toast,
                    // posts no event and leaves the button unchecked.
                    if (checkedCount >= 9) {
                        showToast("单次添加素材已达上限，无法继续添加了哦~")
                    } else {
                        tvUse.isChecked = true
                        checkedCount++
                        EventBus.getDefault().post(VideoLibSelectEvent(true, it))
                        // After a successful select, returns to MediaVideoLibFragment instead of
                        // staying on the preview.
                        backToPager(
                            this@VideoLibPreviewFragment,
                            MediaVideoLibFragment::class.java,
                            null
                        )
                    }
                }
            }
        }
    }
}
