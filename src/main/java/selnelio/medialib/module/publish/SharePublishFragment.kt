/*
 * Final share step after a work is published. It shows the edited video's cover, sized by the
 * video's orientation, plus a play button that opens a preview, the share buttons and their tag
 * labels from remote config. PublishSharer and PublishDelegate are built in onSetupView from the
 * host activity viewed as MediaModule. onRequestFinish, the share methods and groupWorkMedia all
 * read them, so they must not run before setup. When shareInfo.requiresUnlock is set, the back
 * button is hidden and every finish request sends the user home instead.
 */
package selnelio.medialib.module.publish

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.model.community.PostsInfoContainer
import com.prilanor.android.model.community.PostsInfoContainerExtra
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.PublishMediaEntity
import common.extension.ui.DP
import common.extension.ui.loadImage
import selnelio.medialib.MediaModule
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.module.publish.delegate.PublishDelegate
import app.publish.ui.PreviewClickListener
import app.publish.ui.ShareCloseClickListener
import app.publish.ui.ShareCoverClickListener
import app.publish.ui.ShareLaunchClickListener
import app.publish.ui.ShareNextClickListener
import app.publish.ui.ShareTikTokClickListener
import app.publish.share.PublishSharer
import app.media.forward.MediaNavigator
import kotlinx.android.synthetic.main.frag_share_publish.*
import permission.annotation.PermissionCheck
import common.android.kit.media.MediaProbe
import common.extension.ui.radius

class SharePublishFragment : MediaPagerBase() {

    private lateinit var publishDelegate: PublishDelegate
    private lateinit var shareInfo: PublishSharer

    /**
     * Defaults to ConfigService; AutoWired injection can replace it. Transient keeps it out of any
     * serialized state.
     */
    @AutoWired
    @Transient
    private var configAPI: ConfigAPI = ConfigService

    /**
     * The host activity must implement MediaModule, or this cast throws ClassCastException.
     */
    val mediaModule: MediaModule
        get() = theActivity as MediaModule

    override fun bindLayout(): Int = R.layout.frag_share_publish

    /**
     * The base handling always runs first. When requiresUnlock is set, its result is replaced by
     * false after navigating home, so the normal finish is cancelled.
     */
    override fun onRequestFinish(anim: Boolean): Boolean {
        var result = super.onRequestFinish(anim)
        if (shareInfo.requiresUnlock) {
            MediaNavigator.backToHome(this)
            result = false
        }
        return result
    }

    override fun onSetupView(contentView: View, state: Bundle?) {
        super.onSetupView(contentView, state)
        // Both helpers are created before any listener is attached, because the click handlers and
        // share methods go through them.
        shareInfo = PublishSharer(this@SharePublishFragment, mediaModule)
        publishDelegate = PublishDelegate(this, mediaModule, SharePublishListener())
        ivBack.setOnClickListener(ShareCloseClickListener(this@SharePublishFragment))
        ivBack.visibility = if (shareInfo.requiresUnlock) View.GONE else View.VISIBLE
        tvComplete.setOnClickListener(ShareNextClickListener(this@SharePublishFragment))
        val editVideoInfo = mediaModule.workMeta.editVideoInfo
        (ivCover.layoutParams as ConstraintLayout.LayoutParams).run {
            // Orientation is read from the video file's size. For example, 1080x1920 has height
            // greater than width, so it gets "9:16"; a square or landscape video gets "16:9".
            this.dimensionRatio = MediaProbe.getVideoSize(editVideoInfo.filepath).run {
                if (height > width) "9:16" else "16:9"
            }
            ivCover.layoutParams = this
        }
        ivCover.loadImage(editVideoInfo.coverPath, R.color.raw_color_gray_light).radius(6.DP)
        ivPlay.setOnClickListener(PreviewClickListener(this@SharePublishFragment, editVideoInfo))
        shareTiktokBtn.setOnClickListener(ShareLaunchClickListener(this@SharePublishFragment))
        shareKuaishouBtn.setOnClickListener(ShareCoverClickListener(this@SharePublishFragment))
        shareMoreBtn.setOnClickListener(ShareTikTokClickListener(this@SharePublishFragment))

        // The whole block is skipped when no shareCorners config exists. Otherwise each tag gets
        // its configured text and is shown only when that text is non-empty.
        configAPI.config.shareCorners?.let {
            shareTiktokTag.text = it.douyin
            shareKuaishouTag.text = it.kuaishou
            shareTiktokTag.visibility = if (it.douyin.isNotEmpty()) View.VISIBLE else View.GONE
            shareKuaishouTag.visibility = if (it.kuaishou.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The call is gated by the "checkLightClick" requirement of the permission annotation.
     */
    @PermissionCheck(requires = ["checkLightClick"])
    fun share2TikTok() {
        shareInfo.shareVideoToTikTok(mediaModule, shareInfo.topicEntity)
    }

    @PermissionCheck(requires = ["checkLightClick"])
    fun share2Kuaishou() {
        shareInfo.shareVideoToKuaishou(mediaModule, shareInfo.topicEntity)
    }

    @PermissionCheck(requires = ["checkLightClick"])
    fun share2More() {
        // Shares the media object currently held by the publish delegate.
        shareInfo.shareToMore(publishDelegate.media)
    }

    /**
     * The finished video of a group work with the shoot's properties, as the group work page takes
     * it through MediaBridge.openShare.
     */
    fun groupWorkMedia(): PublishMediaEntity = publishDelegate.media.run {
        // The path lists are copied into new ArrayLists, so the entity does not share list
        // instances with the delegate. The shoot properties are collected when this method is
        // called.
        PublishMediaEntity(audioInfo, videoInfo, ArrayList(videoPathList), ArrayList(imagePathList),
            EventCollector.collectProperties(SensorEntity.ShootVideo::class.java), groupId, groupWorkId)
    }

    /**
     * Receives publish progress events from the PublishDelegate created in onSetupView.
     */
    inner class SharePublishListener: PublishDelegate.PublishListener {
        override fun onPrepare() {

        }

        override fun onStart() {

        }

        override fun onProgress(progress: Double) {

        }

        override fun onSuccess(container: PostsInfoContainer, media: PostsInfoContainerExtra.Media) {

        }

        override fun onError(message: String?) {
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
