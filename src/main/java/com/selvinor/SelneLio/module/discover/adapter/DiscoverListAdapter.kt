/*
 * Backs a discover feed list where each MSquareVideo row is shown either as a native ad or as a
 * video card. getItemType picks the type from combineNativeAd, and onCreateHolder and onBindLayout
 * turn that type into an AdVH or VideoVH with its layout. onItemUpdate then binds the row. Video
 * rows have two modes: a local publish entity drives the uploading, success and failure panels,
 * and otherwise the row shows the remote video's live badge, internal-ad styling, avatar and
 * cover. Ad rows branch on AdSource TT or GDT and hand their views to the ad controller. In the
 * follow fragment, video holders send PublishEvents to cancel or retry an upload and then remove
 * or rebind their row.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.utils.AppContextProvider
import com.prilanor.android.glide.ImageLoader3
import com.prilanor.android.utils.ScreenUtils
import com.prilanor.android.utils.DensityUtils
import app.ad.AdInfo as NativeAdItem
import com.prilanor.android.view.recycler.BaseListAdapter
import com.selvinor.SelneLio.module.discover.helper.CommentFormatter
import com.prilanor.android.common.share.ShareHelper
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.ad.common.AdSource
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.TouchTransferImageView
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.system.Platform
import com.prilanor.android.view.core.container.SuperFrameLayout
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.fragment.DiscoverFollowFragment
import com.selvinor.SelneLio.module.discover.publish.DBPublishEntity
import com.selvinor.SelneLio.module.discover.publish.PublishEvent
import com.selvinor.SelneLio.module.mainframe.widget.PlaceholderPicker
import com.noober.background.drawable.DrawableCreator
import app.util.AppUtils
import app.util.setDrawables
import java.util.ArrayList
import java.util.Random
import app.media.effect2.MediaHttpClient

class DiscoverListAdapter(
        component: ViewComponent,
        private val recyclerView: RecyclerViewWrapper,
        private val videoOpenType: VideoOpenType
) : BaseListAdapter<MSquareVideo, DiscoverListAdapter.ViewHolder>(component) {

    companion object {
        const val ZERO = 0;
    }

    /**
     * View type ids returned by getItemType and read back by onCreateHolder and onBindLayout. Any
     * type other than adViewType is treated as a video row.
     */
    private val adViewType = 1;
    private val videoViewType = 2;

    /**
     * Computed once, on first use, from the arguments 2 and a 3 dp pixel value. Ad rows copy its
     * width and height into flAd's layout params on every bind.
     */
    private val picSize by lazy { CommentFormatter.calcPicSize(context, 2, DensityUtils.dp2px(context, 3f)) }

    /**
     * Each API field is filled from Componentization when the adapter is built. The account API
     * supplies the signed-in user's avatar for publish rows, the config API gates the ad
     * description banner, and the ad API yields the ad controller.
     */
    @AutoWired
    @Transient
    var accountAPI : AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var configAPI : ConfigAPI = Componentization.get(ConfigAPI::class.java)

    @AutoWired
    @Transient
    var adAPI : ADAPI = Componentization.get(ADAPI::class.java)

    //广告描述背景色
    private val adBannerColors = intArrayOf(
            0xB3000000.toInt(),
            0xB3C62226.toInt(),
            0xB30F2A8E.toInt(),
            0xB3DE4800.toInt(),
            0xB300DE7A.toInt()
    )

    /**
     * The lazy helpers are created on first bind. The image loader is tied to the component and
     * the RecyclerView. The HTTP client is used only by retryPublish. The ad controller may be
     * null, so every call to it goes through ?. and is skipped when it is null.
     */
    private val placeholderPicker by lazy { PlaceholderPicker() }
    private val imageController by lazy { ImageLoader3(component, recyclerView) }
    private val mediaHttpClient by lazy { MediaHttpClient(component) }
    private val adController by lazy { adAPI.getController(component) }

    // 视频的发布实体
    /** Replaces the listed item equal to item (same publish uuid or video id) in place. */
    fun setItem(item: MSquareVideo) {
        // indexOf relies on MSquareVideo equality and returns -1 when no listed item matches, in
        // which case nothing changes.
        val index = getItems(false).indexOf(item)
        if (index >= 0) setItem(index, item)
    }

    /**
     * Precondition: publishEntity must be a DBPublishEntity. Any other value, including null,
     * makes the cast throw.
     */
    private fun getPublishEntity(video: MSquareVideo): DBPublishEntity {
        return video.publishEntity as DBPublishEntity
    }

    /**
     * The item at position must be non-null. The second value of the pair is 1 for both types.
     */
    override fun getItemType(position: Int): KeyValuePair<Int, Int> {
        val item : MSquareVideo? = getItem(position)
        val nativeAdItem : NativeAdItem? = item!!.combineNativeAd
        return if (nativeAdItem != null) {
            KeyValuePair(adViewType, 1)
        } else {
            KeyValuePair(videoViewType, 1)
        }
    }

    /**
     * Builds the holder that matches the layout chosen by onBindLayout for the same view type.
     */
    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return if (adViewType == viewType) {
            AdVH(view, component)
        } else {
            VideoVH(view, component)
        }
    }

    override fun onBindLayout(viewType: Int): Int {
        return if (adViewType == viewType) {
            R.layout.item_main_discover_list_ad
        } else {
            R.layout.item_main_discover_list
        }
    }

    /**
     * Rows are recycled, so each branch sets the visibility of every optional view it owns rather
     * than relying on defaults.
     */
    @SuppressLint("SetTextI18n")
    override fun onItemUpdate(holder: ViewHolder, item: MSquareVideo?, position: Int) {
        super.onItemUpdate(holder, item, position)
        if (holder is VideoVH) {
            val videoHolder = holder
            val video = videoHolder.item
            // With no item, the row keeps whatever it showed from its previous binding.
            if (video == null) return
            // A publish entity marks a locally published video, whose row reflects upload state
            // instead of the server data.
            if (video.publishEntity != null) {
                when (getPublishEntity(video).publishAction) {
                    // Action 1 stamps createdAt with the current time, formatted as "yyyy-MM-dd
                    // HH:mm:ss" with the argument 8. It then shows the uploading panel at 0%.
                    1 -> {
                        video.createdAt = AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss", 8)
                        videoHolder.clUploading.visibility = View.VISIBLE
                        videoHolder.clPublishSuccess.visibility = View.GONE
                        videoHolder.clPublishFail.visibility = View.GONE
                        videoHolder.tvPublishProgress.text = "上传中 0%"
                        videoHolder.publishProgress.updateProgress(0f)
                    }
                    // Action 2 shows the real fraction as a truncated percent, so an
                    // uploadProgress of 0.456 reads 45%. Action 3 always reads 99%. In both cases
                    // the ring view receives the raw uploadProgress fraction.
                    2, 3 -> {
                        val progress: Int
                        progress = if (getPublishEntity(video).publishAction == 2) {
                            (getPublishEntity(video).uploadProgress * 100).toInt()
                        } else {
                            99
                        }
                        videoHolder.clUploading.visibility = View.VISIBLE
                        videoHolder.clPublishSuccess.visibility = View.GONE
                        videoHolder.clPublishFail.visibility = View.GONE
                        videoHolder.tvPublishProgress.text = "上传中 $progress%"
                        videoHolder.publishProgress.updateProgress(getPublishEntity(video).uploadProgress.toFloat())
                    }
                    // Actions 5 and 6 show only the failure panel, which holds the cancel and
                    // retry buttons.
                    5, 6 -> {
                        videoHolder.clUploading.visibility = View.GONE
                        videoHolder.clPublishSuccess.visibility = View.GONE
                        videoHolder.clPublishFail.visibility = View.VISIBLE
                    }
                    // isDisable lets the success panel appear only on the first bind with action
                    // 4. Later binds skip this branch and leave the panels untouched. Actions
                    // outside 1 to 6 also leave the panels as they are.
                    4 -> {
                        if (!getPublishEntity(video).isDisable) {
                            videoHolder.clUploading.visibility = View.GONE
                            videoHolder.clPublishSuccess.visibility = View.VISIBLE
                            videoHolder.clPublishFail.visibility = View.GONE
                            getPublishEntity(video).isDisable = true
                            // The success panel is hidden again after 5000 ms, posted through the
                            // holder's component.
                            AppContextProvider.postDelayed(videoHolder.component,
                                    Runnable { videoHolder.clPublishSuccess.visibility = View.GONE }, 5000)
                        }
                    }
                }
                // Publish rows show the signed-in account's avatar and the locally edited cover
                // path, not URLs from the video.
                val publishEntity = getPublishEntity(video)
                imageController.load(videoHolder.ivAvatar, accountAPI.user.avatar, R.mipmap.icon_default_avatar)
                        .apply {
                            centerCrop()
                            crossFade()
                            circleCrop()
                            submit()
                        }
                imageController.load(videoHolder.ivCover, publishEntity.editVideoInfo.coverPath,
                        placeholderPicker.pick(videoHolder.dataPosition))
                        .apply {
                            centerCrop()
                            crossFade()
                            submit()
                        }
                videoHolder.tvDesc.visibility = View.VISIBLE
                // The description shows createdAt, which action 1 set to the bind time.
                videoHolder.tvDesc.text = CommentFormatter.formatTime(video.createdAt)
                videoHolder.tvAdTitle.visibility = View.GONE
                videoHolder.llLiveStatus.visibility = View.GONE
                videoHolder.tvRecommendTag.visibility = View.GONE
            } else {
                //清除拍摄草稿样式
                videoHolder?.clUploading?.visibility = View.GONE
                videoHolder?.clPublishSuccess?.visibility = View.GONE
                videoHolder?.clPublishFail?.visibility = View.GONE

                // Non-publish rows start from the avatar shown and both the ad title and the live
                // badge hidden. The branches below then adjust this.
                videoHolder.ivAvatar.visibility = View.VISIBLE
                videoHolder.viewAvatarBorder.visibility = View.VISIBLE
                videoHolder.tvAdTitle.visibility = View.GONE
                videoHolder.llLiveStatus.visibility = View.GONE

                //直播标记
                val drawable = videoHolder.ivLive.background
                // The animation is stopped first so a recycled row does not keep animating. It is
                // restarted only when this video is live.
                val isDrawable = drawable is AnimationDrawable
                if (isDrawable) {
                    (drawable as AnimationDrawable).stop()
                }
                if (video.isLive) {
                    videoHolder.llLiveStatus.visibility = View.VISIBLE

                    if (isDrawable) {
                        (drawable as AnimationDrawable).start()
                    }
                    // Type "liveVideo" gets one badge color, and every other live type gets the
                    // second.
                    val color: Int = when (video.type) {
                        "liveVideo" -> 0xFFFA384F.toInt()
                        else -> 0xFF942CF5.toInt()
                    }

                    // The badge background is a fresh solid drawable with 11 dp rounded corners,
                    // built on each bind.
                    videoHolder.llLiveStatus.background = DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dp2px(videoHolder.appContext, 11f).toFloat())
                            .setSolidColor(color).build()
                }

                //显示广告
                if (video.isInternalAd) {
                    // Internal ads swap the avatar and description for the recommend tag, and show
                    // the brief as a title.
                    videoHolder.ivAvatar.visibility = View.GONE
                    videoHolder.viewAvatarBorder.visibility = View.GONE
                    videoHolder.tvRecommendTag.visibility = View.VISIBLE
                    videoHolder.tvAdTitle.visibility = View.VISIBLE
                    videoHolder.tvAdTitle.text = video.brief
                    videoHolder.tvDesc.visibility = View.GONE
                } else { //非广告样式
                    videoHolder.ivAvatar.visibility = View.VISIBLE
                    videoHolder.viewAvatarBorder.visibility = View.VISIBLE
                    videoHolder.tvRecommendTag.visibility = View.GONE
                    videoHolder.tvAdTitle.visibility = View.GONE
                    videoHolder.tvDesc.visibility = View.VISIBLE

                    // On the SquareFollow tab the description is the post time with no icon. Other
                    // open types show the like count, for example 12 becomes "12", next to a like
                    // icon.
                    when (videoOpenType) {
                        is SquareOpenType.SquareFollow -> {
                            videoHolder.tvDesc.text = CommentFormatter.formatTime(video.createdAt)
                            videoHolder.tvDesc.setDrawables(null)
                        }
                        else -> {
                            videoHolder.tvDesc.text = "" + video.likesCount
                            videoHolder.tvDesc.setDrawables(R.drawable.ic_discover_list_like)
                        }
                    }

                    //加载头像
                    imageController.load(videoHolder.ivAvatar, video.avatarUrl, R.mipmap.icon_default_avatar)
                            .apply {
                                centerCrop()
                                crossFade()
                                circleCrop()
                                submit()
                            }
                }
                //加载视频封面
                imageController.load(videoHolder.ivCover, video.imageUrl,
                        placeholderPicker.pick(videoHolder.dataPosition))
                        .apply {
                            centerCrop()
                            crossFade()
                            submit()
                        }


            }
        } else if (holder is AdVH) {
            // Ad rows are reset first: the frame is resized to picSize, and the description, both
            // images and the GDT container are hidden. Then only the parts for this ad's source
            // are shown again.
            val adVH = holder

            val flAdParams = adVH.flAd.layoutParams
            flAdParams.width = picSize.width
            flAdParams.height = picSize.height

            // Assigning the layout params back is what makes the new size take effect.
            adVH.flAd.layoutParams = flAdParams

            adVH.llDesc.visibility = View.GONE
            adVH.tvDescSecond.visibility = View.GONE

            adVH.gdtAdContainer.visibility = View.GONE
            adVH.ivGdtImage.visibility = View.GONE
            adVH.ivTTImage.visibility = View.GONE

            //清理创建的gdt view
            if (adVH.gdtAdContainer.childCount > 2) {
                // The first two children of the GDT container are kept, and everything after them
                // is removed before rebinding. For example, 5 children gives removeViews(2, 3),
                // leaving 2.
                adVH.gdtAdContainer.removeViews(2, adVH.gdtAdContainer.childCount - 2)
            }

            // getItemType chose the ad layout only when combineNativeAd was non-null, so it is
            // read here with !!.
            val nativeAdItem = adVH.item!!.combineNativeAd

            if (nativeAdItem.adType == AdSource.TT) {
                nativeAdItem.let { ttNativeAd ->
                    adVH.ivTTImage.visibility = View.VISIBLE
                    adVH.showDesc(ttNativeAd.description)
                    adVH.tvAdTitle.setText(ttNativeAd.title)
                    val imgList = ttNativeAd.images
                    //load image view
                    if (!imgList.isNullOrEmpty() && imgList[0].url.isNotEmpty()) {
                        // The image is half the screen width minus 30 dp, in a 9:16 portrait
                        // ratio. On a 1080 px screen at density 3 that is 540 − 90 = 450 px wide
                        // and 450 × 16 / 9 = 800 px high.
                        val imgWidth = ScreenUtils.getScreenSize(adVH.appContext).width / 2 -
                                DensityUtils.dp2px(adVH.appContext, 30f)
                        val imgHeight = (imgWidth * (16f / 9f)).toInt()
                        imageController.load(adVH.ivTTImage, imgList[0].url,
                                placeholderPicker.pick(adVH.getDataPosition()))
                                .apply {
                                    centerCrop()
                                    size.width = imgWidth
                                    size.height = imgHeight
                                    crossFade()
                                    submit()
                                }
                    }
                    //bind view
                    adController?.showSplash(ttNativeAd.adTag, adVH.component.theActivity, adVH.itemView as ViewGroup, adVH.ivTTImage)
                    // A click on the ad frame goes to the row's own click handler.
                    adVH.flAd.setOnClickListener { adVH.itemView.callOnClick() }
                }

            } else if (nativeAdItem.adType == AdSource.GDT) {
                // GDT ads show their container. Only the main image is registered as a clickable
                // view, and it is loaded at the same half-width 9:16 size as TT images.
                adVH.gdtAdContainer.visibility = View.VISIBLE
                nativeAdItem.let { nativeUnifiedADData ->
                    adVH.showDesc(nativeUnifiedADData.description)
                    adVH.tvAdTitle.setText(nativeUnifiedADData.title)
                    adVH.ivGdtImage.visibility = View.VISIBLE
                    val clickableViews = ArrayList<View>(2)
                    clickableViews.add(adVH.ivGdtImage)
                    //load main image
                    val imgWidth = ScreenUtils.getScreenSize(adVH.appContext).width / 2 -
                            DensityUtils.dp2px(adVH.appContext, 30f)
                    val imgHeight = (imgWidth * (16f / 9f)).toInt()
                    // When the ad has no images, the loader receives a null URL together with the
                    // placeholder picked for this position.
                    imageController.load(adVH.ivGdtImage, nativeUnifiedADData.images?.firstOrNull()?.url,
                            placeholderPicker.pick(adVH.getDataPosition()))
                            .apply {
                                centerCrop()
                                size.width = imgWidth
                                size.height = imgHeight
                                crossFade()
                                submit()
                            }
                    // The controller receives the context, the ad tag, the container, the image
                    // and the clickable list.
                    adController?.bindNative(adVH.appContext, nativeUnifiedADData.adTag, adVH.gdtAdContainer,
                            adVH.ivGdtImage, clickableViews)
                    // A tap on the container is forwarded to the row root's click handler.
                    adVH.gdtAdContainer.setOnClickListener { adVH.itemView.callOnClick() }
                }
            }
        }
    }
    /**
     * Common base type, so the adapter's generic holder parameter covers both AdVH and VideoVH.
     */
    open class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MSquareVideo>(itemView, component)

    /**
     * Inner class so its handlers can reach the adapter's getPublishEntity, mediaHttpClient,
     * setItem and remove. Its fields are ButterKnife-bound views from item_main_discover_list.
     */
    inner class VideoVH(itemView: View, component: ViewComponent) : ViewHolder(itemView, component) {
        @BindView(R2.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R2.id.llLiveStatus)
        lateinit var llLiveStatus: LinearLayout

        @BindView(R2.id.ivLive)
        lateinit var ivLive: ImageView

        @BindView(R2.id.tvRecommendTag)
        lateinit var tvRecommendTag: TextView

        @BindView(R2.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(R2.id.viewAvatarBorder)
        lateinit var viewAvatarBorder: View

        @BindView(R2.id.tvDesc)
        lateinit var tvDesc: TextView

        @BindView(R2.id.tvAdTitle)
        lateinit var tvAdTitle: TextView

        @BindView(R2.id.clPublishFail)
        lateinit var clPublishFail: ConstraintLayout

        @BindView(R2.id.clPublishSuccess)
        lateinit var clPublishSuccess: ConstraintLayout

        @BindView(R2.id.clUploading)
        lateinit var clUploading: ConstraintLayout

        @BindView(R2.id.publishProgress)
        lateinit var publishProgress: ProgressView

        @BindView(R2.id.tvPublishProgress)
        lateinit var tvPublishProgress: TextView

        /**
         * The init block reads publishProgress, so binding must already be done by the superclass
         * constructor. Otherwise the lateinit access throws. It sets a 4 dp stroke, turns off the
         * text and draws the progress as a circle.
         */
        init {
            publishProgress.strokeWidth = DensityUtils.dp2px(context, 4f)
            publishProgress.setColors(0, 0, 0x26FFFFFF, -0x1, 0)
            publishProgress.setTextEnable(false)
            publishProgress.setCircled(true)
        }

        /**
         * Cancel works only when the component is the follow fragment. It dispatches action 25
         * with this row's entity first and then drops the row from the adapter. In any other
         * component the tap does nothing.
         */
        @OnClick(R2.id.tvCancelPublish)
        fun cancelPublish() {
            if (component is DiscoverFollowFragment) {
                val dbPublishEntity = getPublishEntity(item)
                val fragment = component as DiscoverFollowFragment
                PublishEvent().also {
                    it.action = 25
                    it.entities.add(dbPublishEntity)
                    fragment.dispatchPublishEvent(it)
                }
                //删除列表
                this@DiscoverListAdapter.remove(item)
            }
        }

        @OnClick(R2.id.tvRetryPublish)
        fun retryPublish() {
            // Only the follow tab retries. Once the server allows publishing, the task goes back
            // into the publish queue (action 24) and the row is bound again.
            if (component is DiscoverFollowFragment) {
                val client = mediaHttpClient
                // A GET with no parameters to the path v2/timeline/publish. Only onSuccess is
                // handled, so a failed call leaves the failure panel showing.
                client.engine.get(client.generateAPIUrlWithoutPrefix("v2/timeline/publish"), null,
                        object : HttpClientBase.VoidCallback() {
                            override fun onSuccess() {
                                PublishEvent().also {
                                    it.action = 24
                                    it.entities.add(getPublishEntity(item))
                                    (component as DiscoverFollowFragment).dispatchPublishEvent(it)
                                }
                                // Replacing the item through setItem rebinds the row, so it leaves
                                // the failure panel for whatever the new publish state shows.
                                this@DiscoverListAdapter.setItem(item)
                            }
                        })
            }
        }

        /**
         * Shares the item's wxLiteShare data as a mini program, with a ShareCallback built from
         * the component and true.
         */
        @OnClick(R2.id.ivShare2WxLiteProgress)
        fun share2WxLiteProgram() {
            ShareHelper.shareToMiniProgram(component, item.wxLiteShare,
                    ShareHelper.ShareCallback(component, true))
        }

        /**
         * Shares the item's h5Share page to WechatCircle with no callback.
         */
        @OnClick(R2.id.ivShare2WxTimeline)
        fun share2WxTimeline() {
            ShareHelper.shareWeb(component, Platform.WechatCircle, item.h5Share, null)
        }
    }

    /**
     * Holder for ad rows, bound from item_main_discover_list_ad. Both image views are
     * TouchTransferImageViews, and gdtAdContainer is the container GDT ads are bound into.
     */
    inner class AdVH(itemView: View, component: ViewComponent) : ViewHolder(itemView, component) {
        @BindView(R2.id.flAd)
        lateinit var flAd : SuperFrameLayout

        @BindView(R2.id.tvDesc)
        lateinit var tvDesc : TextView

        @BindView(R2.id.tvDescSecond)
        lateinit var tvDescSecond : TextView

        @BindView(R2.id.llDesc)
        lateinit var llDesc : LinearLayout

        @BindView(R2.id.tvAdTitle)
        lateinit var tvAdTitle : TextView

        @BindView(R2.id.ivGdtImage)
        lateinit var ivGdtImage : TouchTransferImageView

        @BindView(R2.id.ivTtImage)
        lateinit var ivTTImage : TouchTransferImageView

        @BindView(R2.id.gdtAdContainer)
        lateinit var gdtAdContainer : FrameLayout

        /**
         * Does nothing when topic_ad_banner_show is off, which leaves llDesc hidden from
         * onItemUpdate. When it is on, the text is set first and split only after layout, because
         * the ellipsis count needs a measured layout.
         */
        fun showDesc(desc: String?) {
            if (configAPI.config.topic_ad_banner_show) {
                llDesc.visibility = View.VISIBLE
                tvDesc.text = desc
                tvDesc.post(Runnable {
                    try {
                        val tvDescLayout = tvDesc.layout
                        if (tvDescLayout != null && tvDescLayout.getEllipsisCount(0) > 0) { //超出一行
                            tvDescSecond.visibility = View.VISIBLE
                            val ellipsisCount = tvDescLayout.getEllipsisCount(0)
                            if (ellipsisCount <= 4) {
                                tvDescSecond.text = desc!!.substring(desc.length - ellipsisCount)
                            } else {
                                val desc2 = desc!!.substring(desc.length - ellipsisCount, desc.length - ellipsisCount + 4) + "..."
                                tvDescSecond.text = desc2
                            }
                            tvDesc.text = desc!!.substring(0, desc.length - ellipsisCount)
                        } else {
                            tvDescSecond.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        // Any exception during the split is only printed, and the text stays as
                        // set before the post.
                        e.printStackTrace()
                    }
                })
                // nextInt(5) yields 0 to 4, matching the five colors. Each bind may pick a
                // different color.
                val random = Random()
                val color = adBannerColors[random.nextInt(5)]
                // One drawable with two of its four corners rounded by 2 dp is shared by both
                // description lines, so they look like one banner.
                val drawable= DrawableCreator.Builder().setSolidColor(color).setCornersRadius(0f, DensityUtils.dp2px(context, 2f).toFloat(), 0f, DensityUtils.dp2px(context, 2f).toFloat()).build()
                tvDesc.background = drawable
                tvDescSecond.background = drawable
            }
        }
    }

}
