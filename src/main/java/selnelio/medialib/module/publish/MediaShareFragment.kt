/*
 * Share screen for a finished media work, hosted by a MediaModule activity whose workMeta and
 * workInfo supply all its data. On setup it pushes the theme info and drops that theme's reward
 * ad, then saves camera effect IDs as server statistics events and flushes them. It also deletes
 * the draft once its album file exists, wires the back, complete and share buttons, and loads the
 * edited video into a preview player. When an unlock is required, interceptBack hides the back
 * icon and turns finishing into navigation home.
 */
package selnelio.medialib.module.publish

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.file.util.FileUtils
import app.media.MediaUtils
import app.media.forward.MediaNavigator
import app.player.callback.PlayerListener
import app.player.callback.PlayerStateGuard
import app.publish.ui.ShareFinishClickListener
import app.publish.ui.ShareFragmentClickListener
import app.publish.ui.ShareHelper
import app.publish.ui.ShareSaveClickListener
import app.util.AppUtils
import com.prilanor.android.player.ExoPlayerView
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint
import selnelio.medialib.MediaModule
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import permission.aspect.PermissionAspect

class MediaShareFragment : MediaPagerBase() {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Routes ShareHelper.shareVideoToTikTok(MediaModule) through PermissionAspect. It wraps
         * the target, method name, parameter types and argument in a CallingPoint, passes it to
         * intercept with the join point, and then releases the calling point.
         */
        @JvmStatic
        fun proxyShareVideoToTikTok(helper: ShareHelper, module: MediaModule, point: JoinPoint) {
            val callingPoint = CallingPoint.newInstance(helper, false, "shareVideoToTikTok", arrayOf<Class<*>>(MediaModule::class.java), arrayOf<Any>(module))
            PermissionAspect.intercept(point, callingPoint)
            callingPoint.release()
        }

    }

    /**
     * Set in onSetupView from ShareHelper.isUnlockRequired and read by onRequestFinish and the
     * back icon visibility.
     */
    @JvmField
    var interceptBack = false

    /**
     * A host activity that is not a MediaModule fails this cast.
     */
    fun getMediaModule(): MediaModule {
        return theActivity as MediaModule
    }


    override fun bindLayout(): Int {
        return R.layout.media_frag_share
    }

    /**
     * The base method always runs. When interceptBack is set, it navigates home and returns false
     * in place of the base result.
     */
    override fun onRequestFinish(anim: Boolean): Boolean {
        var result = super.onRequestFinish(anim)
        if (interceptBack) {
            MediaNavigator.backToHome(this)
            result = false
        }
        return result
    }

    override fun onSetupView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onSetupView(view, savedInstanceState)

        interceptBack = ShareHelper.isUnlockRequired(getMediaModule())

        getMediaModule().apply {
            // A theme, when present, is pushed to workManager, and its reward ad is removed by the
            // theme id.
            workMeta.themeInfo?.let {
                workManager.updateThemeInfo(it)
                ShareHelper.rewardAdApi.removeRewardAd(it.id)
            }
            MediaNavigator.reportMusicMake(this)
        }

        //统计pu配置
        getMediaModule().run {
            val metaData = workMeta

            // Each item's skin IDs become a set, and the outer set only removes identical sets.
            // For example, items with [a,a] and [a] give {{a}}, so a is saved once, while [a] and
            // [a,b] give {{a},{a,b}}, so a is saved twice.
            val cameraSkins = metaData.collectData.map { it.cameraSkinId.toSet() }
                .toSet()
            cameraSkins.forEach {
                it.forEach { skin ->
                    if (!skin.isNullOrEmpty()) ShareHelper.statisticsApi.saveServerEvent(
                        this,
                        "camera_skin",
                        skin
                    )
                }
            }

            val cameraFace = metaData.collectData.map { it.cameraFaceId.toSet() }
                .toSet()
            cameraFace.forEach {
                it.forEach { face ->
                    if (!face.isNullOrEmpty()) ShareHelper.statisticsApi.saveServerEvent(
                        this,
                        "camera_face",
                        face
                    )
                }
            }

            val cameraMakeUp = metaData.collectData.map { it.cameraMakeUpId.toSet() }
                .toSet()
            cameraMakeUp.forEach {
                it.forEach { makeUp ->
                    if (!makeUp.isNullOrEmpty()) ShareHelper.statisticsApi.saveServerEvent(
                        this,
                        "camera_makeup",
                        makeUp
                    )
                }
            }

            // Single-ID fields are deduplicated directly, so each distinct non-empty ID is saved
            // once, and null or empty IDs are skipped.
            val cameraFilter = metaData.collectData.map { it.cameraFilterId }
                .toSet()
            cameraFilter.forEach {
                if (!it.isNullOrEmpty()) ShareHelper.statisticsApi.saveServerEvent(
                    this,
                    "camera_filter",
                    it
                )
            }

            val cameraHair = metaData.collectData.map { it.cameraHairId }
                .toSet()
            cameraHair.forEach {
                if (!it.isNullOrEmpty()) ShareHelper.statisticsApi.saveServerEvent(
                    this,
                    "camera_hair",
                    it
                )
            }

            val cameraMakeUpWhole = metaData.collectData.map { it.cameraMakeUpWholeId }
                .toSet()
            cameraMakeUpWhole.forEach {
                if (!it.isNullOrEmpty()) ShareHelper.statisticsApi.saveServerEvent(
                    this,
                    "camera_makeup_whole",
                    it
                )
            }

            val cameraProps = metaData.collectData.map { it.cameraPropsId }
                .toSet()
            cameraProps.forEach {
                if (!it.isNullOrEmpty()) ShareHelper.statisticsApi.saveServerEvent(
                    this,
                    "camera_props",
                    it
                )
            }

            // Sends the queued events now, after all seven categories have been saved.
            ShareHelper.statisticsApi.postServerImmediate(this)
        }

        // Runs only when both the fragment and the module are available. A missing editVideoInfo
        // gives an empty path to pathExists.
        if (isAvailable && getMediaModule().isAvailable) {
            val path = getMediaModule().workMeta.editVideoInfo?.albumPath.orEmpty()
            //还要判断当前草稿是否已经删除了
            if (!getMediaModule().workInfo.workDraft.isDeleted && FileUtils.pathExists(path)) {
                getMediaModule().workInfo.workDraft.delete()
                getMediaModule().workManager.updateWorkInfo(getMediaModule().workInfo)
            }
        }

        requireView().findViewById<View>(R.id.ivBack).visibility =
            if (!interceptBack) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.ivBack)
            .setOnClickListener(ShareFinishClickListener(this))
        requireView().findViewById<TextView>(R.id.tvComplete)
            .setOnClickListener(ShareFragmentClickListener(this))
        requireView().findViewById<TextView>(R.id.tvShareTikTok)
            .setOnClickListener(ShareSaveClickListener(this))

        // Without editVideoInfo, the fragment finishes and setup returns here, so the player is
        // never configured.
        val editVideo = getMediaModule().workMeta.editVideoInfo ?: finish().let { return }
        requireView().findViewById<ExoPlayerView>(R.id.exoPlayer).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    val size = MediaUtils.getVideoSize(editVideo.filepath)
                    // Portrait video (height greater than width) gets 9:16. A square or landscape
                    // size such as 1080x1080 or 1920x1080 gets 16:9.
                    dimensionRatio = if (size.height > size.width) "9:16" else "16:9" }
            AppUtils.loadImage(ivCover, editVideo.coverPath, R.color.raw_color_gray_light)
            setHandler(this@MediaShareFragment.getHandler())
            // Registers a PlayerStateGuard wrapping this player as a callback on the fragment.
            this@MediaShareFragment.addCallback(PlayerStateGuard(this))
            // The player is set to play once without autoplay, with fullscreen and controls
            // enabled. The data source is set before replay is called.
            setLoop(false)
            setOutFullscreen(true)
            setAutoPlay(false)
            setEnableFullscreen(true)
            setEnableController(true)
            setMonitor(PlayerListener(this))
            setDataSource(editVideo.filepath)
            replay()
        }
    }
}
