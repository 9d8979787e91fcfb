/*
 * Binds a vertical pager of short videos to item pages and drives their playback as pages are
 * selected, deselected and hidden. Each page shows a player, the author, the description, like,
 * comment and share counts, and ad or quiz widgets. The base adapter calls onItemSelect,
 * onItemDeselect, onUnselected and onPageScrolled. The adapter keeps selectedHolder as the single
 * page that setContentVisible and visibility changes act on, and reports progress, likes, comments
 * and answers through ItemCallback. Each VH owns a PlayMonitors.Group that updates the play icon,
 * the seek bar and tracking. The adapter and every VH subscribe to the event bus and unsubscribe
 * when the component exits.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import org.greenrobot.eventbus.EventBus as EventHub
import widget.click.ClickAction as ClickSession

import app.pager2.ViewHolder as ItemHolderBase
import com.prilanor.android.app.core.ActivityCallback
import app.draft.DraftStore
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Size2D
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import app.log2.Logger
import lib.core.media.player.PlayMonitors
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalPagerHolderBase
import app.coroutine.CoroutineLauncher
import com.prilanor.android.module.pager.VideoDetailBaseAdapter
import app.base.core.storage.path.PathUtils
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.LocalVerticalViewPager
import com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager
import app.video.detail.span.LinkTouchMethod
import app.video.detail.span.ClickableTextSpan
import app.video.detail.span.SubjectTagSpan
import app.util.toPx
import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.SubjectTag
import com.selvinor.SelneLio.module.template.ui.SubjectCollectionActivity
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.player.FitMode
import app.album.matte.ShareHelper as SocialShare
import com.prilanor.android.social.ShareEntity
import h.d.a.social.SocialException
import com.prilanor.android.system.NetState
import com.prilanor.android.system.Platform
import com.prilanor.android.text.AdTagSpan
import com.prilanor.android.utils.DensityUtils
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.question.AnswerResult
import com.selvinor.SelneLio.model.question.AnswerStatistic
import com.selvinor.SelneLio.module.discover.callback.FeedCallback
import com.selvinor.SelneLio.module.discover.delegate.VideoDetailGuideDelegate
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment
import com.selvinor.SelneLio.module.discover.helper.CommentFormatter
import shared.app.core.module.feature.effect.EffectPlayer as ConcernEventHolder

import com.selvinor.SelneLio.module.template.ui.InTimeCollectionActivity as VideoCollectInTimeActivity
import com.selvinor.SelneLio.module.template.ui.PropsCollectionActivity as VideoCollectPropsActivity
import com.selvinor.SelneLio.module.template.ui.TopicCollectionActivity as VideoCollectTplActivity
import com.selvinor.SelneLio.module.discover.widget.DoubleClickPraiseView
import com.selvinor.SelneLio.module.discover.widget.PointsView
import com.selvinor.SelneLio.module.discover.widget.VideoDiscussQuestionView
import com.selvinor.SelneLio.module.discover.widget.VideoHorizontalLoadingView
import com.selvinor.SelneLio.module.discover.widget.VideoShareDialog
import com.selvinor.SelneLio.module.discover.widget.question.AnswerButton
import com.selvinor.SelneLio.module.discover.widget.question.ChoiceQuestionView
import com.selvinor.SelneLio.module.event.ConcernEvent
import platform.feature.main.track.ModuleNameResolver
import app.util.AppUtils
import com.selvinor.SelneLio.track.PlayMonitorImpl
import com.selvinor.SelneLio.track.ContentEventHelper as SensorTracker
import com.selvinor.SelneLio.track.VideoShareTracker as ShareHelper
import com.selvinor.SelneLio.track.VideoOperateType
import app.comment.event.AnswerResultEvent

import java.math.BigDecimal

import com.prilanor.android.utils.ViewUtils

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Adapter for the vertical video detail pager. openType stays mutable because it is read again
 * later, when the guide delay is chosen, when tracking monitors are built and when forwardCollect
 * decides whether to finish the page.
 */
class VideoDetailVerticalAdapter(component: ViewComponent, openType: VideoOpenType) :
    VideoDetailBaseAdapter<MSquareVideo>(component) {

    @JvmField
    @AutoWired
    @Transient
    var statisticsApi: StatisticsAPI = Componentization.get(StatisticsAPI::class.java)

    @JvmField
    @AutoWired
    @Transient
    var configApi: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    @JvmField
    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @JvmField
    @AutoWired
    @Transient
    var commonApi: CommonAPI = Componentization.get(CommonAPI::class.java)

    /**
     * Shows the up-slide guide. Its component and container are assigned in init, before any page
     * callback reads them.
     */
    val guideDelegate: VideoDetailGuideDelegate = VideoDetailGuideDelegate()

    var openType: VideoOpenType = openType

    val logger = Logger(VideoDetailVerticalAdapter::class.java.simpleName)

    /**
     * Created on first use from the component, so the image loader follows that component.
     */
    val glideLoader by lazy { ImageLoader2.with(component) }

    /**
     * Each remote API is built lazily by its factory from the component. communityApi serves the
     * live-status lookup, likeApi serves likes and questionApi serves answer statistics.
     */
    val communityApi by lazy(CommunityApiFactory(component))

    val likeApi by lazy(LikeApiFactory(component))

    val questionApi by lazy(QuestionApiFactory(component))

    /**
     * Last visibility reported by the component. answerResult plays the points increase only while
     * this is true.
     */
    var isVisible = true

    /**
     * When true, prepareVideo loads downloadVideoUrl instead of bestVideoUrl.
     */
    var useDownloadUrl = false

    var listener: ItemCallback? = null

    /**
     * Offset subtracted from the selected position to get offsetCount. For example, headIndex 3
     * and position 5 give offsetCount 3.
     */
    var headIndex = 0

    /**
     * Only a selected regular video (not a third-party ad, a deleted video or a cover ad) is
     * stored here; selecting any other item sets it to null.
     */
    var selectedHolder: VH? = null

    var autoPlayPending = false

    /**
     * The last statistics loaded by bindPoints. answerResult reads its isOverLimit flag when it
     * animates a points gain.
     */
    var answerStatistic: AnswerStatistic? = null

    var stateFlag = false

    var offsetCount = 0

    /**
     * Registers the adapter on the bus and unregisters it on exit. Finding R.id.flGuide in
     * component.view requires the component's view to exist when the adapter is built.
     */
    init {
        ViewUtils.register(EventHub.getDefault(), this)
        component.addCallback(object : ActivityCallback() {
            override fun onExit(isIntent: Boolean) {
                ViewUtils.unregister(EventHub.getDefault(), this@VideoDetailVerticalAdapter)
            }
        })
        guideDelegate.component = component
        guideDelegate.container = component.view.findViewById<ViewGroup>(R.id.flGuide)
        component.addCallback(object : ActivityCallback() {
            override fun onVisibleChanged(visible: Boolean) {
                super.onVisibleChanged(visible)
                // The visibility change goes to the selected page first; only then is the
                // adapter-level flag updated.
                selectedHolder?.onVisibleChanged(visible)
                isVisible = visible
            }
        })
    }

    /**
     * Every page uses VH whatever the view type, matching getLayoutRes, which returns
     * item_video_detail for every position.
     */
    override fun createViewHolder(viewType: Int, contentView: View): ItemHolderBase<MSquareVideo> = VH(contentView, component)

    /**
     * autoPlayPending is stored even when the component is unavailable. Showing the content seeks
     * to seekPosition if one is given, then starts the player unless it is already playing. Hiding
     * only moves the seek bar to seekPosition and leaves the player where it is.
     */
    fun setContentVisible(isShow: Boolean, seekPosition: Int? = null, autoPlay: Boolean = false) {
        autoPlayPending = autoPlay
        if (component.isAvailable) {
            if (isShow) {
                selectedHolder?.clContentGroup?.isVisible = true
                if (seekPosition != null) {
                    selectedHolder?.playerView?.seekTo(seekPosition)
                }
                selectedHolder?.playerView?.let {
                    if (!it.isPlayingNow) it.start2()
                }
            } else {
                selectedHolder?.clContentGroup?.isVisible = false
                if (seekPosition != null) {
                    selectedHolder?.updateSeekBar(progress = seekPosition)
                }
            }
        }
    }

    /**
     * An idle deselect rebinds the page with deselect=true; when isUpdateVideoStatus is set, that
     * resets tracking, seeks to 0 and pauses. A deselect during a scroll only pauses, closes the
     * quiz and hides the share hint.
     */
    override fun onItemDeselect(
        viewHolder: ItemHolderBase<MSquareVideo>,
        entity: MSquareVideo,
        position: Int,
        isItemIdle: Boolean
    ) {
        val holder: VH = viewHolder as VH
        super.onItemDeselect(viewHolder, entity, position, isItemIdle)
        logger.info(entity.brief + "  onItemDeselect idle = " + isItemIdle)
        if (isItemIdle) {
            holder.bindVideo(entity, true)
        } else {
            holder.playerView!!.pauseVideo()
            holder.choiceQuestionView!!.dismiss()
            holder.tvShareHint!!.visibility = View.GONE
            // The lazily created Runnable is the same instance that was posted, so this cancels
            // any pending hide.
            holder.tvShareHint!!.removeCallbacks(holder.shareHintHide)
        }
    }

    /**
     * Dismisses the up-slide guide once the pager is nearly a full page further on. For example,
     * an offset of 0.95 qualifies and 0.9 does not. This happens only when the guide has been
     * shown and is not already being removed.
     */
    override fun onPageScrolled(
        viewHolder: ItemHolderBase<MSquareVideo>,
        entity: MSquareVideo,
        position: Int,
        isItemIdle: Boolean,
        positionOffset: Float,
        positionOffsetPixels: Int,
        itemHeight: Int
    ) {
        if (positionOffset > 0.9f && positionOffset <= 1f) {
            val delegate = guideDelegate
            // mShowing guards against removing the guide twice, since scroll callbacks keep
            // arriving before the posted removal runs.
            if (delegate.isUpSlideGuideShown() && !delegate.mShowing) {
                val rootView = delegate.container
                if (rootView != null) {
                    delegate.mShowing = true
                    // Persists the current isUpSlideGuideShown value under the guide key.
                    DraftStore.put("is_show_up_glide_guide", delegate.isUpSlideGuideShown())
                    delegate.guideView.value?.lottieView?.cancelAnimation()
                    val fragment = delegate.component
                    // The pager's touch interception is changed only when the delegate's component
                    // is a VideoDetailListFragment. The pager is looked up through its refresh
                    // wrapper.
                    if (fragment is VideoDetailListFragment) {
                        (fragment.requireView().findViewById<DpDragRefreshViewPager>(R.id.refreshViewPager)
                            .originView as LocalVerticalViewPager).setInterceptTouchEvent(false)
                    }
                    // Removal is posted, so it runs after the current callback. mShowing is
                    // cleared only then, and further scroll callbacks skip the branch until it
                    // runs.
                    rootView.post {
                        rootView.removeAllViews()
                        delegate.mShowing = false
                    }
                }
            }
        }
    }

    /**
     * On an idle select of any page but the last, the up-slide guide may be shown once. A regular
     * video then becomes selectedHolder. When idle, that page looks up the author's live status,
     * computes offsetCount, starts or prepares playback if the component is visible, binds points
     * and question UI, and logs a content exposure event for question videos.
     */
    override fun onItemSelect(
        viewHolder: ItemHolderBase<MSquareVideo>, entity: MSquareVideo, position: Int, isItemIdle: Boolean
    ) {
        val holder: VH = viewHolder as VH
        super.onItemSelect(viewHolder, entity, position, isItemIdle)
        logger.info(entity.brief + " onItemSelect idle = " + isItemIdle)
        // The last page never triggers the guide, even when idle.
        if (isItemIdle && position != count() - 1) {
            val type = openType
            // Playback starts only if this page is still the current one when the guide action
            // runs. That matters when the guide is delayed by 1800 ms.
            val afterGuide: () -> Unit = {
                if (position == getCurrentPosition()) holder.playerView!!.start2()
            }
            val delegate = guideDelegate
            if (!delegate.isUpSlideGuideShown()) {
                val rootView = delegate.container
                // The guide is added only to an empty container, so it is never added twice. The
                // shown flag is saved before it appears.
                if (rootView != null && rootView.childCount == 0) {
                    DraftStore.put("is_show_up_glide_guide", true)
                    // shows the up-slide guide inside the guide container
                    val guideAction: () -> Unit = {
                        delegate.guideView.value?.let { rootView.addView(it) }
                        afterGuide()
                    }
                    // Under SquareIntroHomeFull both the guide and the playback start wait 1800
                    // ms; other open types run them at once.
                    if (type is SquareOpenType.SquareIntroHomeFull) {
                        rootView.postDelayed({ guideAction() }, 1800L)
                    } else {
                        guideAction()
                    }
                }
            }
        }
        this.listener?.onItemSelected(entity, isItemIdle)
        // Third-party ads, deleted videos and cover ads never become selectedHolder and skip all
        // playback handling below.
        if (!entity.isThirdAd && !entity.isDeleted && !entity.isCoverInternalAd) {
            selectedHolder = holder
            holder.flDiscuss!!.visibility = View.GONE
            if (isItemIdle) {
                // Passes show=false to the listener, which for an unanswered single-question video
                // becomes (false, null, null, false).
                holder.notifyStateChanged(false)
                val userInfo = entity.userInfo
                // The follow animation is hidden at once when the author is already followed.
                if (userInfo != null && userInfo.concerned) {
                    holder.lavAttention!!.visibility = View.GONE
                }
                // The lookup runs in the component's coroutine scope. The liveId it stores on the
                // entity is what forwardUserWorks later reads to open the live room instead of the
                // author's works. A null or empty id hides the live badge.
                if (!entity.isThirdAd && !entity.isCoverInternalAd && !entity.isDeleted) {
                    // checks whether the author is living right now
                    CoroutineLauncher.launch(component, block = {
                        val liveId = communityApi.getIsLiving(entity.userId).liveId
                        entity.liveId = liveId
                        val living = !liveId.isNullOrEmpty()
                        holder.lavLive!!.visibility = if (living) View.VISIBLE else View.GONE
                        holder.tvLive!!.visibility = if (living) View.VISIBLE else View.GONE
                        if (living) holder.lavLive!!.playAnimation()
                    })
                }
                // For example, selecting position 7 with headIndex 2 gives offsetCount 6.
                offsetCount = position - headIndex + 1
                // Playback is touched only while the page is visible to the user. If isPlayable is
                // true, the player is left to finish preparing. If it is prepared, it is started.
                // Otherwise prepareVideo loads it, and prepareVideo itself does nothing unless
                // this holder is selected.
                if (component.isVisibleToUser) {
                    val isPreparing = holder.playerView!!.isPlayable
                    val isPrepared = holder.playerView!!.isPrepared
                    if (isPreparing) {
                        logger.info(entity.brief + " preparing")
                    } else if (isPrepared) {
                        logger.info(entity.brief + " prepared")
                        holder.playerView!!.start2()
                    } else {
                        logger.info(entity.brief + " not prepared and not preparing")
                        holder.prepareVideo(entity)
                    }
                }
                holder.bindPoints(true)
                holder.updateQuestionUI(entity, false)
                // Exposure of the points entry is reported only for question videos while the
                // points feature is switched on in config.
                if (entity.isQuestionVideo && configApi.config.points.open) {
                    val url = pointsUrl
                    EventCollector.enable(true, SensorEntity.ContentExposure::class.java)
                    SensorTracker.statisticsAPI.postSensorData(
                        EventCollector.attachProperties(
                            SensorEntity.ContentExposure::class.java,
                            SensorTracker.buildBannerMap("", "", url, "")
                        )
                    )
                }
            }
        } else {
            selectedHolder = null
        }
    }

    /**
     * Rebinds with deselect=false. When isUpdateVideoStatus is set, that leads to prepareVideo,
     * which returns at once unless the holder is selected.
     */
    override fun onUnselected(viewHolder: ItemHolderBase<MSquareVideo>, entity: MSquareVideo, position: Int) {
        val holder: VH = viewHolder as VH
        super.onUnselected(viewHolder, entity, position)
        holder.bindVideo(entity, false)
    }

    /**
     * Logged-in users go to the income center URL, others to the task center URL. Both URLs come
     * from the points config.
     */
    val pointsUrl: String
        get() = if (accountApi.isLogin) configApi.config.points.incomeCenterUrl else configApi.config.points.taskCenterUrl

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_video_detail
    }

    /**
     * Copies a follow or unfollow change onto every loaded video by that user whose flag differs.
     * The pager refreshes only when the current video is among them. isUpdateVideoStatus is
     * cleared first, so the rebind only syncs the play icon and does not re-prepare the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConcernEvent(event: ConcernEvent?) {
        if (event == null) return
        var update = false
        val count = count()
        for (i in 0 until count) {
            val video: MSquareVideo = getItem(i) ?: continue
            // A video whose userInfo is null is not skipped here. Its flag cannot be set, but it
            // can still trigger the refresh when it is the current item.
            if (video.userId != event.userId || video.userInfo != null && video.userInfo.concerned == event.isConcern) continue
            if (video.id == getCurrent().id) {
                update = true
            }
            video.userInfo?.concerned = event.isConcern
        }
        if (update) {
            getCurrent().isUpdateVideoStatus = false
            refresh()
        }
    }

    inner class VH(view: View, component: ViewComponent) :
        LocalPagerHolderBase<MSquareVideo>(view, component) {
        /** This page's adapter and video, under the names the click actions of VH_ViewBinding read. */
        val adapter: VideoDetailVerticalAdapter get() = this@VideoDetailVerticalAdapter
        val video: MSquareVideo get() = item

        @JvmField
        @BindView(R.id.player_view)
        var playerView: ExoPlayerView? = null

        @JvmField
        @BindView(R.id.iv_avatar)
        var ivAvatar: ImageView? = null

        @JvmField
        @BindView(R.id.tv_name)
        var tvName: TextView? = null

        @JvmField
        @BindView(R.id.tv_ad_detail)
        var tvAdDetail: TextView? = null

        @JvmField
        @BindView(R.id.tv_desc)
        var tvDesc: TextView? = null

        @JvmField
        @BindView(R.id.iv_default_bg)
        var ivDefaultBg: ImageView? = null

        @JvmField
        @BindView(R.id.fl_ad)
        var flAd: FrameLayout? = null

        @JvmField
        @BindView(R.id.iv_ad_tag)
        var ivAdTag: ImageView? = null

        @JvmField
        @BindView(R.id.iv_comment)
        var ivComment: ImageView? = null

        @JvmField
        @BindView(R.id.tv_comment)
        var tvComment: TextView? = null

        @JvmField
        @BindView(R.id.tv_praise)
        var tvPraise: TextView? = null

        @JvmField
        @BindView(R.id.iv_praise)
        var ivPraise: LocalLottieAnimationView? = null

        @JvmField
        @BindView(R.id.iv_cancel_praise)
        var ivCancelPraise: LocalLottieAnimationView? = null

        @JvmField
        @BindView(R.id.tv_share_wechat)
        var tvShareWechat: TextView? = null

        @JvmField
        @BindView(R.id.tv_make)
        var tvMake: TextView? = null

        @JvmField
        @BindView(R.id.iv_right_bottom_make)
        var ivRightBottomMake: ImageView? = null

        @JvmField
        @BindView(R.id.iv_share_wechat)
        var ivShareWechat: ImageView? = null

        @JvmField
        @BindView(R.id.tv_music)
        var tvMusic: TextView? = null

        @JvmField
        @BindView(R.id.tv_more)
        var tvMore: TextView? = null

        @JvmField
        @BindView(R.id.tv_share_hint)
        var tvShareHint: TextView? = null

        @JvmField
        @BindView(R.id.sfl_ad_detail)
        var sflAdDetail: FrameLayout? = null

        @JvmField
        @BindView(R.id.tv_error_view)
        var tvErrorView: TextView? = null

        @JvmField
        @BindView(R.id.seek_bar_video)
        var seekBarVideo: SeekBar? = null

        @JvmField
        @BindView(R.id.cl_content_group)
        var clContentGroup: ConstraintLayout? = null

        @JvmField
        @BindView(R.id.iv_play)
        var ivPlay: ImageView? = null

        @JvmField
        @BindView(R.id.view_top_mask)
        var viewTopMask: View? = null

        @JvmField
        @BindView(R.id.lav_attention)
        var lavAttention: LocalLottieAnimationView? = null

        @JvmField
        @BindView(R.id.lav_live)
        var lavLive: LocalLottieAnimationView? = null

        @JvmField
        @BindView(R.id.tv_live)
        var tvLive: TextView? = null

        @JvmField
        @BindView(R.id.lav_loading)
        var viewLoading: VideoHorizontalLoadingView? = null

        @JvmField
        @BindView(R.id.fl_discuss)
        var flDiscuss: VideoDiscussQuestionView? = null

        @JvmField
        @BindView(R.id.btn_answer_challenge)
        var btnAnswerChallenge: ImageView? = null

        @JvmField
        @BindView(R.id.views_choice)
        var choiceQuestionView: ChoiceQuestionView? = null

        @JvmField
        @BindView(R.id.fl_double_praise)
        var flDoublePraise: DoubleClickPraiseView? = null

        @JvmField
        @BindView(R.id.ll_question_type_hint)
        var llQuestionTypeHint: LinearLayout? = null

        @JvmField
        @BindView(R.id.tv_question_type_hint_num)
        var tvQuestionTypeHintNum: TextView? = null

        @JvmField
        @BindView(R.id.view_question_type_hint_line)
        var viewQuestionTypeHintLine: View? = null

        @JvmField
        @BindView(R.id.points_view)
        var pointsView: PointsView? = null

        var shareDialog: VideoShareDialog? = null

        /**
         * Passed to playerView.setMonitor. The init block adds the tracking, UI and
         * playback-listener monitors to it.
         */
        val playMonitor = PlayMonitors.Group()
        /**
         * Assigned in init to reset the tracking state. It runs on an idle deselect rebind and
         * when the component finishes while this page is selected.
         */
        lateinit var onDeselectAction: () -> Unit
        /**
         * hintReady lets a non-deselect bind show the question type hint again, and a deselect
         * clears it. hintShown records that the show animation already ran, so repeated shows do
         * not replay it.
         */
        var hintReady: Boolean = false
        var hintShown: Boolean = false
        var sequence = 0
        /**
         * One Runnable instance is required so that removeCallbacks can cancel the same object
         * that was posted. NONE skips lazy synchronization, so it must be touched from one thread
         * only.
         */
        val shareHintHide by lazy(LazyThreadSafetyMode.NONE) {
            Runnable { tvShareHint!!.visibility = View.GONE }
        }

        /**
         * Registers the page for AnswerResultEvent and unregisters it on exit. It shows the
         * network alert toast when the network state is NetState.ISP. It adjusts the layout for
         * long screens, hooks animation ends and configures the player with a cache, man mode,
         * looping and the monitor group.
         */
        init {
            ViewUtils.register(EventHub.getDefault(), this)

            component.addCallback(object : ActivityCallback() {
                override fun onExit(isIntent: Boolean) {
                    ViewUtils.unregister(EventHub.getDefault(), this@VH)
                }
            })

            if (NetState.ISP == AppUtils.getNetState(component.appContext)) {
                component.showToast(component.getAppString(R.string.view_network_alert))
            }

            val isLongScreen = CommentFormatter.isLongScreen(this@VideoDetailVerticalAdapter.context)
            if (isLongScreen) {
                val params = seekBarVideo!!.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = 0
                seekBarVideo!!.layoutParams = params
            }
            val maskParams = viewTopMask!!.layoutParams
            // The top mask is 130 dp tall on long screens and 90 dp otherwise; long screens also
            // drop the seek bar's bottom margin.
            maskParams.height = ViewUtils.dp2px(if (isLongScreen) 130 else 90)
            viewTopMask!!.layoutParams = maskParams
            // hide=true makes the seek bar invisible unless one of updateSeekBar's early returns
            // applies first.
            updateSeekBar(true)
            notifyStateChanged(false)

            // The follow animation hides its own view when it ends, so a finished follow never
            // stays on screen.
            lavAttention!!.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    lavAttention!!.visibility = View.GONE
                }
            })

            // After the like or unlike animation ends, the view that matches the current isLiked
            // takes over. After a like, ivPraise hides and ivCancelPraise appears at frame 0.
            ivPraise!!.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    updatePraiseView(item.isLiked)
                }
            })

            ivCancelPraise!!.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    updatePraiseView(item.isLiked)
                }
            })

            component.addCallback(object : ActivityCallback() {

                // Releasing the player when the view is destroyed frees the media resources of
                // this page.
                override fun onDestroyView() {
                    super.onDestroyView()
                    ivShareWechat!!.clearAnimation()
                    playerView!!.release2()
                }

                // Runs the tracking reset only when this page is selected at finish, then lets the
                // base finish run.
                override fun onFinish2() {
                    if (this@VH.selected) {
                        onDeselectAction.invoke()
                    }
                    super.onFinish2()
                }
            })
            playerView!!.setHandler(component.handler)
            playerView!!.setCacheEnable(true)
            playerView!!.startCache(PathUtils.cacheDir("videoCache"))
            playerView!!.setManMode(true)
            playerView!!.setLoop(true)
            playerView!!.setMonitor(playMonitor)

            // play tracking
            val type = this@VideoDetailVerticalAdapter.openType
            val isIntroHome = type is SquareOpenType.SquareIntroHomeFull
            // These refs are shared state between PlayMonitorImpl and the reset lambda. The lambda
            // clears hasReported and playStartTime but leaves hasStarted. position is passed by
            // value, as it is when the holder is created.
            val hasStarted = Ref.BooleanRef()
            val hasReported = Ref.BooleanRef()
            val playStartTime = Ref.LongRef()
            val controller: () -> Unit = {
                hasReported.element = false
                playStartTime.element = 0L
            }
            playMonitor.addMonitor(PlayMonitorImpl(hasStarted, playStartTime, isIntroHome, hasReported, this, position, type))
            onDeselectAction = controller
            // Each progress tick updates both the seek bar and the listener, so the host's
            // progress display stays in step with the page.
            playMonitor.addMonitor(object : PlayMonitors.SimpleMonitor() {
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    updatePlayIcon(isPlaying)
                }

                override fun onProgressChanged(progress: Int, duration: Int) {
                    updateSeekBar(max = duration, progress = progress)
                    notifyStateChanged(max = duration, progress = progress)
                }
            })
            // taps, buffering, errors and the question prompts of the playing video
            playMonitor.addMonitor(VideoDetailPlaybackListener(this, component))
        }

        /**
         * The play icon shows only while paused, and the listener gets the same flag. Third-party
         * ads and deleted videos are ignored.
         */
        fun updatePlayIcon(playing: Boolean) {
            val entity: MSquareVideo = item ?: return
            if (entity.isThirdAd || entity.isDeleted) return
            val show = !playing
            notifyStateChanged(show)
            ivPlay!!.visibility = if (show) View.VISIBLE else View.GONE
        }

        /**
         * Forwards to the listener with enableSlide true. The exception is an unanswered
         * single-question video, where show is forced false, progress and max become null and
         * slide is disabled. With no item, the values pass through as given.
         */
        fun notifyStateChanged(show: Boolean? = null, max: Int? = null, progress: Int? = null) {
            val video: MSquareVideo? = item
            if (video == null) {
                listener?.onProgressUpdate(show, progress, max, true)
            } else if (video.isQuestionVideo && video.question.isSingleQuestion && !video.question.hasAnswer) {
                listener?.onProgressUpdate(false, null, null, false)
            } else {
                listener?.onProgressUpdate(show, progress, max, true)
            }
        }

        /**
         * Third-party ads and unanswered single-question videos keep the bar invisible and ignore
         * every argument. Otherwise each non-null argument is applied and a null one leaves that
         * property as it is. For example, (max=30000, progress=1200) sets both and keeps the
         * visibility.
         */
        fun updateSeekBar(hide: Boolean? = null, max: Int? = null, progress: Int? = null) {
            val video: MSquareVideo? = item
            if (video != null) {
                if (video.isThirdAd) {
                    seekBarVideo!!.visibility = View.INVISIBLE
                    return
                }
                if (video.isQuestionVideo && video.question.isSingleQuestion && !video.question.hasAnswer) {
                    seekBarVideo!!.visibility = View.INVISIBLE
                    return
                }
            }
            if (hide != null) {
                seekBarVideo!!.visibility = if (!hide) View.VISIBLE else View.INVISIBLE
            }
            if (max != null) {
                seekBarVideo!!.max = max
            }
            if (progress != null) {
                seekBarVideo!!.progress = progress
            }
        }

        /**
         * Every page on the bus receives each result and keeps only the one whose shortVideoId
         * matches its item. It marks the question answered, relabels the confirm button and
         * notifies the listener. For a change of 5 it plays the increase while the adapter is
         * visible, flagged as over the limit when the last statistics say so.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun answerResult(answerResultEvent: AnswerResultEvent) {
            val result = answerResultEvent.result
            if (result.comment.shortVideoId != item.id) return
            item.question.hasAnswer = true
            flDiscuss!!.findViewById<AnswerButton>(R.id.flConfirm).setText(item.question.answerButtonText)
            listener?.onAnswerReceived(item, result)
            if (result.change > 0 && this@VideoDetailVerticalAdapter.isVisible) {
                val statistic = answerStatistic
                pointsView!!.playIncrease(result.change, statistic != null && statistic.isOverLimit())
            }
        }

        override fun checkReady(session: ClickSession?): Boolean {
            val adapter = this@VideoDetailVerticalAdapter
            if (adapter.getCurrent() != null && adapter.getCurrent().isDeleted) {
                adapter.component.showToast("")
                return false
            }
            return true
        }

        override fun onRecycle() {
            playerView!!.stop2()
        }

        /**
         * When the author is live, this page opens the live room after the login check, and
         * returns even when that check fails. Otherwise the listener handles the forward.
         */
        @OnClick(required = ["checkReady"], value = [R.id.iv_avatar, R.id.tv_name])
        fun forwardUserWorks() {
            val liveId: String? = item.liveId
            if (!liveId.isNullOrEmpty()) {
                if (checkLoggedIn(null)) {
                    commonApi.forwardLiveRoom(this@VideoDetailVerticalAdapter.component, item.liveId, item.imageUrl)
                }
                return
            }
            listener?.onForwardRequested(item)
        }

        /**
         * When the target type equals the current open type, only the current activity finishes.
         * Otherwise any open topic, in-time or props collection activities are finished together
         * with the current one, then the target opens. The topic target uses topicId, the props
         * target uses propsId, and the in-time target uses intimeOriginId or falls back to the
         * video id.
         */
        fun forwardCollect(targetType: VideoOpenType) {
            val component = this@VideoDetailVerticalAdapter.component
            if (this@VideoDetailVerticalAdapter.openType == targetType) {
                component.theActivity.performFinish()
                return
            }
            if (Navigation.isActivityAlive(VideoCollectTplActivity::class.java)
                || Navigation.isActivityAlive(VideoCollectInTimeActivity::class.java)
                || Navigation.isActivityAlive(VideoCollectPropsActivity::class.java)
            ) {
                Navigation.finishActivities(
                    VideoCollectTplActivity::class.java,
                    VideoCollectInTimeActivity::class.java,
                    VideoCollectPropsActivity::class.java
                )
                component.theActivity.performFinish()
            }
            if (targetType is SquareOpenType.TplCollect) {
                val intent = Intent(component.theActivity, VideoCollectTplActivity::class.java)
                intent.putExtra("id", item.topicId)
                component.dispatchActivity<java.io.Serializable>(intent, null)
            } else if (targetType is SquareOpenType.InTimeCollect) {
                val id = if (item.intimeOriginId.isNullOrEmpty()) item.id else item.intimeOriginId
                component.dispatchActivity<java.io.Serializable>(
                    Intent(component.theActivity, VideoCollectInTimeActivity::class.java).putExtra("id", id), null
                )
            } else if (targetType is SquareOpenType.PropCollect) {
                component.dispatchActivity<java.io.Serializable>(
                    Intent(component.theActivity, VideoCollectPropsActivity::class.java).putExtra("id", item.propsId), null
                )
            }
        }

        /**
         * On showing a selected regular video: if it is paused and unprepared, it is prepared,
         * unless the quiz is open. Otherwise it restarts when KEY_VIDEO_PLAY was saved as true. On
         * hiding, a selected page saves whether it was playing, then every page pauses. For
         * example, a video playing when the user leaves resumes on return.
         */
        fun onVisibleChanged(isVisible: Boolean) {
            val component = this@VideoDetailVerticalAdapter.component
            if (isVisible) {
                if (selected) {
                    val video: MSquareVideo = item
                    if (!video.isThirdAd && !video.isDeleted) {
                        val pause = playerView!!.isPaused
                        if (pause && !playerView!!.isPrepared) {
                            if (choiceQuestionView!!.visibility != View.VISIBLE) {
                                prepareVideo(item)
                            }
                        } else if (component.getArgument("KEY_VIDEO_PLAY", false)) {
                            playerView!!.start2()
                        }
                        // A logged-out user sees the points view reset to 0 on return.
                        if (pointsView!!.visibility == View.VISIBLE && !accountApi.isLogin) {
                            pointsView!!.showPoints(0, false)
                        }
                        choiceQuestionView!!.countdownAnimator?.resume()
                    }
                }
            } else {
                if (selected) {
                    component.putArgument("KEY_VIDEO_PLAY", playerView!!.isPlayingNow)
                }
                playerView!!.pauseVideo()
                choiceQuestionView!!.countdownAnimator?.pause()
                ivShareWechat!!.clearAnimation()
            }
        }

        /**
         * True only when the item's link starts with the checkout action prefix, compared
         * case-insensitively. An empty or missing link gives false.
         */
        fun isLinkCheckout(): Boolean {
            val linkUrl: String? = item?.linkUrl
            if (linkUrl == null || linkUrl.isEmpty()) {
                return false
            }
            return item.linkUrl.startsWith("selnelio://selnelio.cc/action/checkout", true)
        }

        /**
         * Does nothing unless this page is selected. For a single-question video with an explain
         * video, that clip is also opened from 0 to duration times 1000, so 12.5 becomes 12500.
         * The player is then stopped and prepared.
         */
        fun prepareVideo(mVideo: MSquareVideo) {
            if (!selected) return
            playerView!!.reset2()
            val url = if (useDownloadUrl) mVideo.downloadVideoUrl else mVideo.bestVideoUrl
            playerView!!.setDataSource(url)
            if (mVideo.isQuestionVideo && mVideo.question.isSingleQuestion && mVideo.hasExplainVideo()) {
                val explainVideo = mVideo.explainVideo
                playerView!!.openSource(explainVideo.videoUrl, 0L, (explainVideo.duration * 1000f).toLong())
            }
            playerView!!.stop2()
            playerView!!.prepareMediaPlayer()
            logger.info(mVideo.brief + "  playerView.prepareMediaPlayer()")
        }

        /**
         * Cancels any running hint animation first, so show and hide never overlap. Counts of
         * 10000 or more are shown in units of 10000 with one decimal rounded half up, and a
         * trailing .0 is dropped. For example, 12345 shows 1.2 and 20000 shows 2. Counts from 1 to
         * 9999 show as they are.
         */
        fun showQuestionTypeHint(isShow: Boolean, answerCount: Long) {
            llQuestionTypeHint!!.animate().cancel()
            if (isShow) {
                if (answerCount > 0L) {
                    tvQuestionTypeHintNum!!.visibility = View.VISIBLE
                    viewQuestionTypeHintLine!!.visibility = View.VISIBLE
                    val appString = this@VideoDetailVerticalAdapter.component.getAppString(R.string.question_type_hint_num)
                    val countText = if (answerCount >= 10000) {
                        // shown in units of ten thousand with one decimal
                        val value = BigDecimal(answerCount.toDouble() / 10000)
                            .setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                        val intValue = value.toInt()
                        if (value - intValue == 0.0) "$intValue" else "$value"
                    } else {
                        if (answerCount in 0L..9999L) answerCount.toString() else "0"
                    }
                    tvQuestionTypeHintNum!!.text = String.format(appString, countText)
                } else {
                    tvQuestionTypeHintNum!!.visibility = View.GONE
                    viewQuestionTypeHintLine!!.visibility = View.GONE
                }
                if (!hintShown) {
                    hintShown = true
                    // Shows after a 200 ms delay and fades and scales in over 200 ms. The hide
                    // path fades to 0 and scales to 0.8 without a delay.
                    llQuestionTypeHint!!.animate().setStartDelay(200L).setDuration(200L).alpha(1f).scaleX(1f)
                        .scaleY(1f).start()
                }
            } else {
                hintShown = false
                llQuestionTypeHint!!.animate().setDuration(200L).alpha(0f).scaleX(0.8f).scaleY(0.8f).start()
            }
        }

        /**
         * Keeps exactly one of the two animation views visible at frame 0. That is always the one
         * the next tap will animate: ivPraise for a like, ivCancelPraise for an unlike.
         */
        fun updatePraiseView(isPraise: Boolean) {
            if (isPraise) {
                ivPraise!!.visibility = View.GONE
                ivCancelPraise!!.setProgress(0f)
                ivCancelPraise!!.visibility = View.VISIBLE
            } else {
                ivPraise!!.setProgress(0f)
                ivPraise!!.visibility = View.VISIBLE
                ivCancelPraise!!.visibility = View.GONE
            }
        }

        /**
         * Resets every view of the page from the video's flags. It returns early for a null video
         * or an unavailable component. For third-party ads, the ad's own view goes into flAd, and
         * the ad registers the detail bar, avatar, name and description for its interactions.
         */
        @SuppressLint("")
        fun bindVideo(mVideo: MSquareVideo?, deselect: Boolean) {
            if (mVideo == null || !this@VideoDetailVerticalAdapter.component.isAvailable) return
            ButterKnife.a(this)

            notifyStateChanged(false)

            listOf(
                ivAdTag,
                ivPlay,
                viewLoading,
            ).forEach { it?.visibility = View.GONE }

            // The live badge is cleared on every bind. onItemSelect's live lookup is what shows it
            // again.
            lavLive!!.cancelAnimation()
            lavLive!!.setProgress(1f)
            lavLive!!.visibility = View.GONE
            tvLive!!.visibility = View.GONE
            run {
                sflAdDetail!!.tag = -1
                sflAdDetail!!.setBackgroundColor(0x1AFFFFFF)
                // The ad detail bar appears for third-party ads and for internal ads that carry a
                // link.
                sflAdDetail!!.visibility = if (mVideo.isThirdAd || (mVideo.isInternalAd && !TextUtils.isEmpty(
                        mVideo.linkUrl
                    ))
                ) View.VISIBLE else View.GONE
            }

            mVideo.let {
                updateAdDetail(it)
            }

            tvMore!!.visibility = if (mVideo.isThirdAd) View.GONE else View.VISIBLE
            ivDefaultBg!!.visibility = if (mVideo.isDeleted) View.GONE else View.VISIBLE
            tvDesc!!.setOnClickListener(null)
            tvDesc!!.visibility = if (mVideo.isDeleted) View.GONE else View.VISIBLE
            tvName!!.text =
                if (mVideo.isDeleted || mVideo.isThirdAd) "" else mVideo.userName

            // A private video owned by someone else counts as a permission error. That text and
            // icon win over the deleted-video ones.
            val isPermissionError =
                accountApi.user.id != mVideo.userId && mVideo.isPrivateVideo
            tvErrorView!!.visibility =
                if (mVideo.isDeleted || isPermissionError) View.VISIBLE else View.GONE

            if (isPermissionError) {
                tvErrorView!!.text = "您没有查看权限"
                DensityUtils.setCompoundDrawables(tvErrorView!!, 0, R.drawable.ic_video_permission_deny, 0, 0)
            } else if (mVideo.isDeleted) {
                tvErrorView!!.text = "该视频已被删除"
                DensityUtils.setCompoundDrawables(tvErrorView!!, 0, R.drawable.ic_square_novideo, 0, 0)
            }

            flAd!!.visibility = if (mVideo.isThirdAd) View.VISIBLE else View.GONE
            // flAd is emptied on every bind, so an earlier ad's view never stays on a reused page.
            flAd!!.removeAllViews()
            if (mVideo.isThirdAd) {
                val ad: TTDrawFeedAd = mVideo.mTTDrawFeedAd
                glideLoader
                    .load(
                        ivAvatar!!, ad.icon.imageUrl, R.mipmap.icon_default_avatar, R.mipmap
                            .icon_default_avatar
                    ).submit()
                // The ad title is cut to its first six characters.
                tvName!!.text = ad.title.take(6)

                bindDescription(mVideo, ad.description)
                ad.setActivityForDownloadApp(this@VideoDetailVerticalAdapter.component.theActivity)
                ad.setCanInterruptVideoPlay(true)

                // The pause icon is taken from ivPlay only when that drawable is a BitmapDrawable.
                if (ivPlay!!.drawable is BitmapDrawable) {
                    val imgPlay = ivPlay!!.drawable as BitmapDrawable
                    ad.setPauseIcon(imgPlay.bitmap, 80)
                }
                flAd!!.addView(ad.adView)
                ad.registerViewForInteraction(
                    flAd!!, mutableListOf<View>(sflAdDetail!!, ivAvatar!!, tvName!!, tvDesc!!), null, null
                )
            }

            bindComment(mVideo)

            run {
                // The music label is shown only for plain user videos. Without a music id it falls
                // back to the author's name after an at sign.
                val isShow = (!mVideo.isThirdAd && !mVideo.isDeleted && !mVideo.isInternalAd
                        && !mVideo.isQuestionVideo)
                tvMusic!!.visibility = if (isShow) View.VISIBLE else View.GONE
                if (isShow) {
                    tvMusic!!.isClickable = true
                    tvMusic!!.isFocusable = true
                    tvMusic!!.isFocusableInTouchMode = false
                    val musicId = mVideo.musicInfo.id
                    if (musicId == null || musicId.isEmpty()) {
                        tvMusic!!.text = "@" + mVideo.userName + ""
                    } else tvMusic!!.text = mVideo.musicInfo.name
                }
            }

            updateQuestionUI(mVideo, deselect)

            run {
                val isShow = !mVideo.isThirdAd
                tvPraise!!.visibility = if (isShow) View.VISIBLE else View.GONE
                ivPraise!!.visibility = if (isShow) View.VISIBLE else View.GONE
                ivCancelPraise!!.visibility = View.GONE
                if (isShow) {
                    // A deleted video shows 0, a count of zero or less shows blank, and any other
                    // count is formatted.
                    tvPraise!!.text =
                        if (mVideo.isDeleted) "0" else if (mVideo.likesCount <= 0) "" else CommentFormatter.formatCount(
                            mVideo.likesCount
                        )
                    updatePraiseView(mVideo.isLiked)
                }
            }

            bindShare(mVideo)

            run {
                if (lavAttention!!.isShown && lavAttention!!.isAnimating) {
                    lavAttention!!.cancelAnimation()
                }
                lavAttention!!.setProgress(0f)
                // The follow prompt shows on non-ad videos for logged-out users. For logged-in
                // users it shows only when the author info is present, the author is not followed
                // and the video is not their own.
                val show = !mVideo.isThirdAd && (!accountApi.isLogin ||
                        (mVideo.userInfo != null && !mVideo.userInfo.concerned &&
                                accountApi.user.id != mVideo.userId))
                lavAttention!!.visibility = if (show) View.VISIBLE else View.GONE
            }

            run {
                if (mVideo.isDeleted || mVideo.isThirdAd) {
                    tvMake!!.visibility = View.GONE
                    ivRightBottomMake!!.visibility = View.GONE
                } else {
                    // tvMake checks the topic, then props, then in-time. The bottom-right icon
                    // checks in-time first. For example, a topic video that is original with
                    // enableIntime gets the template tab on tvMake but the in-time icon at the
                    // bottom right.
                    val isSameVideo: Boolean = mVideo.isOriginal && mVideo.enableIntime
                    val isAgainVideo: Boolean =
                        !mVideo.isOriginal && mVideo.intimeOriginId != null && mVideo.intimeOriginId.isNotEmpty()
                    tvMake!!.visibility = View.VISIBLE
                    var drawable: Drawable? = null
                    if (mVideo.isTopicVideo) {
                        tvMake!!.text = ""
                        drawable =
                            ContextCompat.getDrawable(context, R.mipmap.ic_video_detail_template_tab)
                    } else if (mVideo.propsId != null && mVideo.propsId.isNotEmpty()) {
                        tvMake!!.text = ""
                        drawable =
                            ContextCompat.getDrawable(context, R.mipmap.ic_video_detail_template_tab)
                    } else if (isSameVideo || isAgainVideo) {
                        tvMake!!.text = ""
                        drawable =
                            ContextCompat.getDrawable(context, R.mipmap.ic_video_detail_intime_tab)
                    } else {
                        tvMake!!.visibility = View.GONE
                    }

                    if (drawable != null) {
                        // setCompoundDrawables draws a drawable only within its bounds, so they
                        // are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvMake!!.setCompoundDrawables(drawable, null, null, null)
                    }

                    ivRightBottomMake!!.visibility = View.VISIBLE
                    if (isSameVideo || isAgainVideo) {
                        ivRightBottomMake!!.setImageResource(R.drawable.ic_square_make_intime)
                    } else if (mVideo.isTopicVideo) {
                        ivRightBottomMake!!.setImageResource(R.drawable.ic_square_make_zhaozuo)
                    } else if (mVideo.propsId != null && mVideo.propsId.isNotEmpty()) {
                        ivRightBottomMake!!.setImageResource(R.drawable.ic_square_make_same)
                    } else {
                        ivRightBottomMake!!.visibility = View.GONE
                    }
                }
            }

            run {
                val isShow = !mVideo.isThirdAd && !mVideo.isDeleted
                playerView!!.visibility = if (isShow) View.VISIBLE else View.GONE

                // The player stops on a deselect bind or when it is hidden for ads and deleted
                // videos. originalImageUrl wins over imageUrl for the cover whenever it is
                // present.
                if (deselect || !isShow) playerView!!.stop2()
                if (isShow) {
                    var url: String? = mVideo.imageUrl
                    if (!TextUtils.isEmpty(mVideo.originalImageUrl)) url = mVideo.originalImageUrl
                    glideLoader.load(playerView!!.ivCover, url)

                    // Known dimensions with ratio() of at least 1 use FitCenter, and other known
                    // dimensions use CenterCrop. A zero width or height falls back to CenterCrop
                    // without setting a video size.
                    if (mVideo.width * mVideo.height > 0) {
                        val size = Size2D(mVideo.width, mVideo.height)
                        if (size.ratio() >= 1) {
                            playerView!!.setFitMode(FitMode.FitCenter)
                        } else {
                            playerView!!.setFitMode(FitMode.CenterCrop)
                        }
                        playerView!!.setVideoSize(mVideo.width, mVideo.height)
                    } else {
                        playerView!!.setFitMode(FitMode.CenterCrop)
                    }
                    // When isUpdateVideoStatus is set, a deselect bind resets tracking, rewinds
                    // and pauses, and any other bind prepares again. When it is clear, as after
                    // onConcernEvent, only the play icon is synced to the paused state. The flag
                    // is then set again, so the next bind resets normally.
                    if (mVideo.isUpdateVideoStatus) {
                        if (deselect) {
                            onDeselectAction.invoke()
                            playerView!!.seekTo(0)
                            playerView!!.pauseVideo()
                            if (lavAttention!!.isShown && lavAttention!!.isAnimating) {
                                lavAttention!!.cancelAnimation()
                            }
                        } else {
                            prepareVideo(mVideo)
                        }
                    } else {
                        ivPlay!!.visibility =
                            if (playerView!!.isPaused) View.VISIBLE else View.GONE
                    }
                    mVideo.isUpdateVideoStatus = true
                }
            }

            run {
                // The avatar and description are bound here only for regular videos; third-party
                // ads got theirs from the ad above.
                if (!mVideo.isThirdAd && !mVideo.isDeleted) {
                    glideLoader
                        .load(
                            ivAvatar!!, mVideo.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap
                                .icon_default_avatar
                        )
                        .submit()

                    bindDescription(mVideo, mVideo.brief)
                }
            }
        }

        /**
         * Chooses paidQuote for paid goods and buyQuote otherwise. The text is shown only when the
         * item links to checkout and the chosen quote is not empty.
         */
        fun updateAdDetail(video: MSquareVideo) = video.run {
            val atb = if (isAdGoodsPaid) paidQuote else buyQuote
            tvAdDetail!!.text = if (isLinkCheckout() && atb.isNotEmpty()) atb else ""
        }

        /**
         * An ad with an empty brief shows only the ad tag image. An ad with text gets a trailing
         * space carrying a 6 dp AdTagSpan; for example, "Buy now" becomes "Buy now " with the span
         * on index 7. Other videos get clickable topic spans when they have subject tags and the
         * text contains '#'.
         */
        fun bindDescription(squareVideo: MSquareVideo, brief: String?) {
            if (squareVideo.isInternalAd || squareVideo.isThirdAd) {
                if (TextUtils.isEmpty(brief)) {
                    ivAdTag!!.visibility = View.VISIBLE
                    tvDesc!!.text = ""
                    tvDesc!!.visibility = View.GONE
                } else {
                    val format = "$brief "
                    val spanContent = SpannableString(format)
                    spanContent.setSpan(
                        AdTagSpan(
                            context, R.mipmap.icon_ad_tag, DensityUtils.dp2px(
                                context, 6f
                            )
                        ),
                        format.length - 1,
                        format.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvDesc!!.text = spanContent
                }
            } else if (TextUtils.isEmpty(brief)) {
                tvDesc!!.text = ""
                tvDesc!!.visibility = View.GONE
            } else {
                val component = this@VideoDetailVerticalAdapter.component
                val tvDesc = tvDesc!!
                val description = brief!!
                if (!DataKits.isEmpty(squareVideo.subjectTags) && description.contains("#")) {
                    val spanContent = SpannableString(description)
                    val subjectTags = squareVideo.subjectTags
                    if (subjectTags.size > 1) {
                        // Sorting longest first, in place on the video's list, makes a longer tag
                        // win over a shorter one that starts at the same '#'.
                        subjectTags.sortWith(compareByDescending<SubjectTag> { it.name.length })
                    }
                    val titleSpanHighlight = ClickableTextSpan(-1, -1, 15f.toPx())
                    var ch: Char
                    var nextCh: Char?
                    var i = 0
                    val description2CharArr = description.toCharArray()
                    while (i < description2CharArr.size) {
                        ch = description2CharArr[i]
                        val index = i + 1
                        if (index < description2CharArr.size) {
                            nextCh = description2CharArr[index]
                        } else {
                            nextCh = null
                        }
                        // Only a '#' not followed by another '#' can start a topic. Every other
                        // character is stepped over.
                        if (ch != '#' || nextCh == '#') {
                            spanContent.setSpan(
                                titleSpanHighlight, i, i, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                            )
                            i++
                            continue
                        }

                        // a topic matches only when it is followed by the end, '#' or a space
                        for (tag in squareVideo.subjectTags) {
                            val name = tag.name
                            val startIdx = description.indexOf(name, i)
                            // A tag matches only when its name starts at i, and since i holds '#',
                            // the name must begin with '#'. For example, with description "#fun
                            // day" and tag "#fun", the match starts at 0, index 4 is a space, and
                            // the span covers 0 to 4.
                            if (startIdx == i && description2CharArr.size - i >= tag.name.length && (tag.name.length + i == description2CharArr.size || description2CharArr[i + tag.name.length] == '#' || description2CharArr[i + tag.name.length] == ' ')) {
                                spanContent.setSpan(
                                    SubjectTagSpan(ValueCallback<SubjectTag> { t -> SubjectCollectionActivity.launch(component, t.id ?: "") }, tag, -1),
                                    i,
                                    i + tag.name.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // i moves to the tag's last character and the i++ below steps past
                                // it. break keeps the first, longest match.
                                i = i + tag.name.length - 1
                                break
                            }
                        }
                        i++
                    }
                    // LinkTouchMethod makes the spans react to taps. Tapping a tag opens
                    // SubjectCollectionActivity for that tag's id.
                    tvDesc.movementMethod = LinkTouchMethod()
                    tvDesc.text = spanContent
                } else {
                    tvDesc.text = brief
                }
            }
        }

        @OnClick(
            required = [
                "checkLoggedIn", "checkNetwork", "checkLightClick"
            ], value = [R.id.tv_praise, R.id.iv_praise, R.id.iv_cancel_praise]
        )
        /**
         * Requires login, network and the light-click check. A deleted video can only be unliked.
         * The like state flips first, then the request posts in a new main scope and the matching
         * animation plays. The count is then derived from the displayed text: "12" becomes 13 on a
         * like, and "1" becomes 0 on an unlike and shows blank. Text that does not parse as a Long
         * is caught and leaves the count as it was.
         */
        fun praise() {
            val v: MSquareVideo = item
            if (v.isDeleted && !v.isLiked) {
                this@VideoDetailVerticalAdapter.component.showToast("")
                return
            }
            v.isLiked = !v.isLiked
            CoroutineLauncher.launchIn(MainScope(), EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                likeApi.postVideoLikes(item.id, item.isLiked)
            }
            (if (v.isLiked) ivPraise else ivCancelPraise)!!.playAnimation()
            listener?.onLikeChanged(this@VideoDetailVerticalAdapter.getCurrentPosition(), v.isLiked)
            try {
                val play = tvPraise!!.text.toString()
                var count = 1L
                if ("" != play) {
                    count = java.lang.Long.parseLong(play) + if (v.isLiked) 1 else -1
                    if (count < 0) count = 0
                }
                tvPraise!!.text = if (count > 0) count.toString() else ""
                v.likesCount = count
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ModuleNameResolver.trackVideoOperate(v, if (v.isLiked) VideoOperateType.LIKE else VideoOperateType.CANCEL_LIKE)
        }

        /**
         * For question videos with points enabled, a tap on the points view opens pointsUrl,
         * except while the quiz is open. Logged-out users see 0 at once. Logged-in users load
         * statistics only when the item is selected, and the completion listener reports the
         * view's visibility whether or not the load succeeded. Other videos hide the view.
         */
        fun bindPoints(isItemSelect: Boolean) {
            if (item.isQuestionVideo && configApi.config.points.open) {
                pointsView!!.setOnClickListener {
                    if (choiceQuestionView!!.visibility == View.VISIBLE) return@setOnClickListener
                    val url = pointsUrl
                    EventCollector.enable(true, SensorEntity.ContentClick::class.java)
                    SensorTracker.statisticsAPI.postSensorData(
                        EventCollector.attachProperties(
                            SensorEntity.ContentClick::class.java,
                            SensorTracker.buildBannerMap("", "", url, "")
                        )
                    )
                    commonApi.forwardUri<java.io.Serializable>(this@VideoDetailVerticalAdapter.component, url)
                }
                if (!accountApi.isLogin) {
                    pointsView!!.visibility = View.VISIBLE
                    pointsView!!.showPoints(0, false)
                    if (isItemSelect) {
                        listener?.onPointsShown(item, true)
                    }
                } else if (isItemSelect) {
                    // loads the answer statistics of the logged in user
                    val job = CoroutineLauncher.launch(this@VideoDetailVerticalAdapter.component, block = {
                        val statistic = questionApi.requestAnswerStatistics()
                        answerStatistic = statistic
                        pointsView!!.visibility = View.VISIBLE
                        pointsView!!.showPoints(statistic.pointsToday, statistic.isOverLimit())
                    })
                    AppUtils.addCompletionListener(job) {
                        listener?.onPointsShown(item, pointsView!!.visibility == View.VISIBLE)
                    }
                }
            } else {
                pointsView!!.visibility = View.GONE
                if (isItemSelect) {
                    listener?.onPointsShown(item, false)
                }
            }
        }

        /**
         * Closes the quiz on every bind. Single-question videos wire the challenge button, replay,
         * share and points refresh, and other videos clear those listeners. Question videos hide
         * the make badges and show the challenge button once answered. The type hint shows while
         * the discussion panel is hidden and the video is unanswered. A single-question video
         * showing the hint keeps the challenge image unchanged; any other question video gets the
         * image for right, give up or other results.
         */
        fun updateQuestionUI(b: MSquareVideo, deselect: Boolean) {
            choiceQuestionView!!.visibility = View.GONE
            btnAnswerChallenge!!.visibility = View.GONE
            choiceQuestionView!!.dismiss()
            if (b.isQuestionVideo && b.question.isSingleQuestion) {
                btnAnswerChallenge!!.setOnClickListener {
                    choiceQuestionView!!.show(b)
                }
                choiceQuestionView!!.setStateImage(btnAnswerChallenge)
                choiceQuestionView!!.setOnReplayListener {
                    playerView!!.seekTo(0)
                    playerView!!.start2()
                }
                choiceQuestionView!!.setOnShareListener { shareWeChat() }
                choiceQuestionView!!.setOnPointsChangeListener {
                    bindPoints(false)
                }
            } else {
                choiceQuestionView!!.setStateImage(null)
                choiceQuestionView!!.setOnReplayListener(null)
                choiceQuestionView!!.setOnShareListener(null)
                choiceQuestionView!!.setOnPointsChangeListener(null)
            }
            val hideQuestionTypeHint: () -> Unit = { showQuestionTypeHint(false, 0L) }
            if (b.isQuestionVideo) {
                ivRightBottomMake!!.visibility = View.GONE
                tvMake!!.visibility = View.GONE
                if (deselect) {
                    hintReady = false
                    hintShown = false
                } else if (hintReady) {
                    showQuestionTypeHint(true, b.answerCount)
                }

                val isAnswered = b.question.isSingleQuestion && b.question.hasAnswer
                btnAnswerChallenge!!.visibility =
                    if (isAnswered) View.VISIBLE else View.GONE
                val showHint = flDiscuss!!.visibility != View.VISIBLE && !isAnswered
                if (b.question.isSimpleQuestion && showHint) {
                    showQuestionTypeHint(true, b.answerCount)
                }
                if (b.question.isSingleQuestion && showHint) {
                    showQuestionTypeHint(true, b.answerCount)
                } else {
                    btnAnswerChallenge!!.setImageResource(
                        when (b.question.answerInfo.result) {
                            "right" -> R.mipmap.img_answer_challenge_correct
                            "giveup" -> R.mipmap.img_answer_challenge_default
                            else -> R.mipmap.img_answer_challenge_error
                        }
                    )
                }
                if (!showHint) hideQuestionTypeHint()
                // loads the answer sound effects once
                val soundHolder = ConcernEventHolder.instance
                // isLoaded lives on the shared instance, so the sounds are queued on its
                // soundPool, at priority 1, only by the first page that needs them, and
                // FeedCallback is added to that page's component only then.
                if (!soundHolder.isLoaded) {
                    val context = this@VideoDetailVerticalAdapter.context
                    for ((key, value) in soundHolder.sounds) {
                        val sound = soundHolder.sounds[key]
                        if (sound != null) {
                            sound.soundId = soundHolder.soundPool.load(context, value.resId, 1)
                        }
                    }
                    soundHolder.isLoaded = true
                    this@VideoDetailVerticalAdapter.component?.addCallback(FeedCallback())
                }
            } else {
                hideQuestionTypeHint()
            }
            bindPoints(false)
        }

        /**
         * Comments are dimmed to 0.65 alpha while a single question is unanswered. Counts follow
         * the same rule as likes: deleted shows 0, a count of zero or less shows blank, and any
         * other count is formatted.
         */
        fun bindComment(squareVideo: MSquareVideo) {
            val isShow = !squareVideo.isThirdAd
            ivComment!!.visibility = if (isShow) View.VISIBLE else View.GONE
            tvComment!!.visibility = if (isShow) View.VISIBLE else View.GONE
            if (isShow) {
                val enable = if (!squareVideo.isQuestionVideo) true else if (squareVideo.question.isSingleQuestion && !squareVideo.question.hasAnswer) false else true
                ivComment!!.alpha = if (enable) 1f else 0.65f
                tvComment!!.alpha = if (enable) 1f else 0.65f
                val text = if (squareVideo.isDeleted) "0" else if (squareVideo.commentCount <= 0) "" else CommentFormatter.formatCount(
                    squareVideo.commentCount
                )
                tvComment!!.text = text
            }
        }

        @OnClick(required = ["checkReady"], value = [R.id.tv_share_wechat, R.id.iv_share_wechat])
        fun shareWeChat() {
            val s: MSquareVideo = item
            val platform = Platform.Wechat
            ShareHelper.trackShare(s, platform)

            if (!item.isQuestionVideo) {
                SocialShare.shareToWeChatProgram(this@VideoDetailVerticalAdapter.component, item.wxLiteShare, ShareCallback())
            } else {
                val h5 = item.h5Share
                SocialShare.share(
                    this@VideoDetailVerticalAdapter.component, platform, ShareEntity.createLink(h5.title, h5.content, h5.url, h5.imageUrl),
                    object : SocialShare.ShareListenerAdapter(this@VideoDetailVerticalAdapter.component, true) {
                        val shareListener = ShareDialogListener()

                        override fun onFinish() {
                            shareListener.onShareSuccess(Platform.Wechat)
                        }

                        override fun onError(e: SocialException) {
                            shareListener.onShareFailed(Platform.Wechat, e.message)
                        }
                    })
            }
            statisticsApi.postEvent("square_applets", null, null)
        }

        @OnClick(
            required = ["checkLightClick", "checkReady"],
            value = [R.id.tv_comment, R.id.iv_comment]
        )
        /**
         * Commenting is refused with a toast until a single question is answered; otherwise the
         * listener opens comments.
         */
        fun showComment() {
            val entity: MSquareVideo = item
            if (entity.isQuestionVideo && entity.question.isSingleQuestion && !entity.question.hasAnswer) {
                this@VideoDetailVerticalAdapter.component.showToast("暂时不可评论，答完题再来吧～")
                return
            }
            listener?.onCommentRequested(entity)
        }

        /**
         * Hidden for third-party ads and private videos, and any share animation is cleared when
         * hidden. Counts use the same rule as likes: deleted shows 0, a count of zero or less
         * shows blank.
         */
        fun bindShare(squareVideo: MSquareVideo) {
            val isShow = !squareVideo.isThirdAd && !item.isPrivateVideo
            tvShareWechat!!.visibility = if (isShow) View.VISIBLE else View.GONE
            ivShareWechat!!.visibility = if (isShow) View.VISIBLE else View.GONE
            if (isShow) {
                val shareCount = if (squareVideo.isDeleted) "0" else if (squareVideo.shareCount <= 0) "" else CommentFormatter.formatCount(
                    squareVideo.shareCount
                )
                tvShareWechat!!.text = shareCount
            } else {
                ivShareWechat!!.clearAnimation()
            }
        }

        /**
         * On success it reports a timeline share, adds one to shareCount and rebinds the share
         * views so the new count shows, then tracks the result. Failures are tracked with their
         * message.
         */
        inner class ShareCallback : SocialShare.ShareListenerAdapter(this@VideoDetailVerticalAdapter.component, true) {
            override fun onFinish() {
                val video: MSquareVideo? = this@VH.item
                if (video != null) {
                    statisticsApi.postServer(this@VH.context, "timeline_share", video.id)
                    video.shareCount += 1L
                    this@VH.bindShare(video)
                    ShareHelper.trackShareResult(video, Platform.Wechat, null)
                }
            }

            override fun onError(e: SocialException) {
                component.showToast("")
                val video: MSquareVideo? = this@VH.item
                if (video != null) {
                    ShareHelper.trackShareResult(video, Platform.Wechat, e.message)
                }
            }
        }

        /**
         * The same success and failure handling as ShareCallback, for any platform passed in. It
         * is used by the H5 share path of question videos.
         */
        inner class ShareDialogListener {
            fun onShareFailed(platform: Platform, message: String?) {
                val video: MSquareVideo? = this@VH.item
                if (video != null) {
                    ShareHelper.trackShareResult(video, platform, message)
                }
            }

            fun onShareSuccess(platform: Platform) {
                val video: MSquareVideo? = this@VH.item
                if (video != null) {
                    statisticsApi.postServer(this@VH.context, "timeline_share", video.id)
                    video.shareCount += 1L
                    this@VH.bindShare(video)
                    ShareHelper.trackShareResult(video, platform, null)
                }
            }
        }
    }

    companion object {
        @JvmField
        val NO_FLAG: Int = 0
    }

    /**
     * Hooks implemented by the page's host. In onProgressUpdate, a null argument means that value
     * is not being reported. enableSlide is false only while a single question is unanswered.
     */
    interface ItemCallback {
        fun onProgressUpdate(isVisible: Boolean?, progress: Int?, maxDuration: Int?, enableSlide: Boolean?)

        fun onItemSelected(squareVideo: MSquareVideo, idle: Boolean)

        fun onForwardRequested(squareVideo: MSquareVideo)

        fun onPointsShown(selectItem: MSquareVideo, isShow: Boolean)

        fun onLikeChanged(position: Int, isPraise: Boolean)

        fun onCommentRequested(squareVideo: MSquareVideo)

        fun onAnswerReceived(video: MSquareVideo, result: AnswerResult)
    }
}
