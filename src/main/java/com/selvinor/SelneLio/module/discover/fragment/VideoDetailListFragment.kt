/*
 * Shows a vertically paged feed of short videos whose source, paging and layout depend on the
 * `openType` variant set through `newInstance`. `onSetupView` unpacks that variant into the paging
 * cursor `lastSid`, the caller's `dataList` and the clicked item, fills `verticalAdapter`, and
 * wires pull gestures and page changes to `requestData`. `requestData` picks a client call per
 * variant, filters and merges the page into the adapter, then mirrors the adapter back into
 * `dataList`. Adapter and dialog callbacks drive the seek bar, the personal drawer lock, the
 * comment dialog and the operator ad. `openType` must be assigned before `verticalAdapter` is
 * first read, because the lazy adapter captures it once.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.utils.ScreenUtils as ScreenKits
import app.dialog.PreferenceStore
import com.prilanor.android.image.ImageLoader as GlideLoader
import com.prilanor.android.componentization.LazyApi as ClientLazy
import app.net.api.GroupWorkApi as GroupChatClient
import app.net.api.QuestionApi as QuestionClient
import app.net.api.TimelineApi as SquareClient
import app.core.base.kit.config.SwitchConfig
import app.coroutine.launchTask
import app.view.drag.ReleaseListener
import com.prilanor.android.utils.DensityUtils as ViewKits
import app.comment.event.CommentEvent as CommentAddEvent
import shared.feature.event.CommentParams as CommentCountEvent
import app.module.event.VideoDeleteEvent
import app.module.square.discover.detail.draft.SquareViewGuide
import app.module.square.discover.detail.guide.NewUsrGuideChecker
import app.module.square.discover.detail.listener.DetailCallback
import app.module.square.discover.detail.listener.NetworkRetryListener
import app.module.square.discover.detail.listener.SeekBarListener
import app.module.square.discover.detail.util.DeviceUtils
import app.module.square.discover.drawer.personal.home.helper.PersonalDrawerHelper as DrawerHelper
import app.module.square.track.ModuleTracker
import app.module.square.track.VideoTracker
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.data.Range
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.entity.LiveActiveEvent
import com.prilanor.android.module.live.room.LiveRoomActivity
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.LocalVerticalViewPager
import com.prilanor.android.module.widget.refresh.RefreshHeader
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.Orientation
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.question.AnswerResult
import com.selvinor.SelneLio.module.discover.ad.DiscoverVideoDetailAdManager
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailVerticalAdapter
import com.selvinor.SelneLio.module.discover.widget.VideoCommentDialog
import com.selvinor.SelneLio.module.discover.widget.VideoCommentSendDialog
import com.selvinor.SelneLio.module.mainframe.helper.DrawerSlideGuide
import com.prilanor.android.module.personal.PersonalDrawer
import kotlinx.android.synthetic.main.frag_video_detail_list.*
import app.coroutine.onFailure as rescue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoDetailListFragment : LocalFragmentBase(), VideoDetailVerticalAdapter.ItemCallback,
    VideoCommentDialog.CommentListener {
    /**
     * One dialog instance is reused for every video, so its adapter still holds the previous
     * video's comments; `onCommentRequested` depends on this to decide whether to reload.
     */
    private val bottomCommentDialog by lazy(LazyThreadSafetyMode.NONE) {
        VideoCommentDialog()
    }

    /**
     * Filled from `Componentization` when the fragment is constructed. `isLoggedIn` reads
     * `accountAPI` during construction, so this property must stay declared above it.
     */
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)

    /**
     * Public read access to the lazily built comment dialog, which `onCommentRequested`, `onKeyUp`
     * and `onAnswerReceived` share.
     */
    val commentDialog: VideoCommentDialog
        get() = bottomCommentDialog

    /**
     * Each client is built lazily through `ClientLazy`, bound to this fragment and its `handler`;
     * `requestData` uses `questionHandler` only for SquareQuestion and `groupHandler` only for
     * GroupWork.
     */
    private val questionHandler by ClientLazy(this, handler, QuestionClient::class.java)
    internal val videoHandler by ClientLazy(this, handler, SquareClient::class.java)
    private val groupHandler by ClientLazy(this, handler, GroupChatClient::class.java)

    /**
     * Replaced by `newInstance` before the view is set up. A later change does not reach
     * `verticalAdapter` once the adapter has been created, because the adapter keeps the value it
     * was built with.
     */
    var openType: VideoOpenType = SquareOpenType.Default("")
    /**
     * Paging cursor returned by the server. An empty value makes a load-more request return early.
     * A refresh clears it, except for the intro feeds, which resume from it.
     */
    var lastSid = ""
    /**
     * The caller's list, taken from the open type; it stays null when the variant carries none.
     * After each successful request it is overwritten with the adapter's contents, and deletions
     * remove the same index from it.
     */
    var dataList: ArrayList<MSquareVideo>? = null

    val verticalAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VideoDetailVerticalAdapter(this, openType)
    }

    internal val glideLoader by lazy(LazyThreadSafetyMode.NONE) { GlideLoader.with(this) }

    /**
     * The first non-shown `onPointsShown` call only records visibility, so the operator ad is not
     * made visible before the first real page change.
     */
    private var isFirstAdLoad = true

    private val adManager by lazy(LazyThreadSafetyMode.NONE) {
        DiscoverVideoDetailAdManager(this)
    }

    /**
     * Login state captured at construction, compared in `onLoginChanged` so that only real
     * transitions trigger work.
     */
    private var isLoggedIn = accountAPI.isLogin

    /**
     * Delay before the items after the clicked one are appended in `onSetupView`.
     */
    var delayMillis = 600
    var commentSendDialog: VideoCommentSendDialog? = null
    var personalDrawer: PersonalDrawer? = null
    var isPageChanged = false
    var introVersion: String? = null
    var introUid: String? = null
    var currentUserId: String? = null
    /**
     * Set when `onForwardRequested` opens the drawer. While it is true, `onDrawerOpened` leaves
     * the drawer-guide preference unset, so the guide can still appear on close.
     */
    var pendingDrawerOpen = false
    var isOperatorAdVisible = false
    /**
     * While true, `onProgressUpdate` leaves the seek bar's progress untouched, so player updates
     * do not override the user's drag.
     */
    var isSeekBarDragging = false
    /**
     * Forwarded to the refresh header only for SquareIntroHomeFull and SquareQuestion. It has to
     * be assigned before `onSetupView` runs.
     */
    var onPullScaleCallback: ((slideY: Float) -> Unit)? = null
    /**
     * Taken only from the Default open type.
     */
    var showCommentList = false

    companion object {
        const val NO_FLAG = 0

        @JvmStatic
        fun newInstance(openType: VideoOpenType): VideoDetailListFragment {
            return VideoDetailListFragment().also {
                it.openType = openType
            }
        }
    }

    /**
     * Sets a black major color before the view exists and passes two feature flags to the base
     * class.
     */
    override fun onPreload(context: Context, state: Bundle?) {
        super.onPreload(context, state)
        setMajorColor(Color.BLACK)
        pendingFeatures(16, 512)
    }

    /**
     * Runs in a fixed order: unpack the open type, find the clicked item's index, adjust margins,
     * create the drawer, fill the adapter, configure the pull refresher, register page and seek
     * bar listeners, start the operator ad, load a single video if needed, and finally handle the
     * new-user guide.
     */
    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        var willShowItem: MSquareVideo? = null
        // If the live room activity is still alive, a LiveActiveEvent(true) is broadcast on the
        // event bus.
        if (Navigation.isActivityAlive(LiveRoomActivity::class.java)) {
            EventBus.getDefault().post(LiveActiveEvent(true))
        }
        var laterSquareVideoId = ""
        // Default and SchoolWork carry only a video id, which is loaded near the end through
        // `loadSingleVideoDetail` when no list was passed. The list-carrying variants copy their
        // cursor, list and clicked item.
        if (openType is SquareOpenType.Default) {
            openType.let {
                val param = it as SquareOpenType.Default
                laterSquareVideoId = param.videoId
                showCommentList = param.isShowCommentList
                willShowItem = null
            }
        } else if (openType is SquareOpenType.SchoolWork) {
            openType.let {
                val param = it as SquareOpenType.SchoolWork
                laterSquareVideoId = param.videoId
                willShowItem = null
            }
        } else if (openType is SquareOpenType.UserWork) {
            openType.let {
                val param = it as SquareOpenType.UserWork
                lastSid = param.sid
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.UserFavorite) {
            openType.let {
                val param = it as SquareOpenType.UserFavorite
                lastSid = param.sid
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.SquareIntro) {
            openType.let {
                val param = it as SquareOpenType.SquareIntro
                lastSid = param.sid ?: ""
                dataList = param.dataList
                willShowItem = param.clickItem
                introUid = param.introUid
                introVersion = param.introVersion
            }
        } else if (openType is SquareOpenType.SquareIntroHomeFull) {
            ivBack.visibility = View.GONE
            tvBottomComment.visibility = View.INVISIBLE
            if (introUid.isNullOrEmpty()) {
                introUid = DeviceUtils.getDeviceId(appContext)
            }
            if (lastSid.isEmpty()) {
                lastSid = PreferenceStore.getValueOrDefault("sp_square_video_last_id", String::class.java, "")
            }
            requestData(true, false)
            willShowItem = null
        } else if (openType is SquareOpenType.SquareQuestion) {
            // The question feed defers its first request until the fragment becomes visible,
            // rather than requesting during setup as the home feed does.
            postVisible {
                requestData(true)
            }
            ivBack.visibility = View.GONE
            tvBottomComment.visibility = View.INVISIBLE
            willShowItem = null
        } else if (openType is SquareOpenType.SquareFollow) {
            openType.let {
                val param = it as SquareOpenType.SquareFollow
                lastSid = param.sid ?: ""
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.InTimeCollect) {
            openType.let {
                val param = it as SquareOpenType.InTimeCollect
                lastSid = param.sid ?: ""
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.SubjectsCollect) {
            openType.let {
                val param = it as SquareOpenType.SubjectsCollect
                lastSid = param.sid ?: ""
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.SubjectsInTimeCollect) {
            openType.let {
                val param = it as SquareOpenType.SubjectsInTimeCollect
                lastSid = param.sid
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.TplCollect) {
            openType.let {
                val param = it as SquareOpenType.TplCollect
                lastSid = param.sid ?: ""
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.MusicCollect) {
            openType.let {
                val param = it as SquareOpenType.MusicCollect
                lastSid = param.sid ?: ""
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.PropCollect) {
            openType.let {
                val param = it as SquareOpenType.PropCollect
                lastSid = param.sid ?: ""
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.VideoSearch) {
            openType.let {
                val param = it as SquareOpenType.VideoSearch
                // A search that arrives without results keeps neither cursor nor list, so this
                // setup requests no data for it.
                if (!param.dataList.isNullOrEmpty()) {
                    lastSid = param.sid
                    dataList = param.dataList
                    willShowItem = param.clickItem
                } else {
                    willShowItem = null
                }
            }
        } else if (openType is SquareOpenType.GroupWork) {
            openType.let {
                val param = it as SquareOpenType.GroupWork
                lastSid = param.sid
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else if (openType is SquareOpenType.UserLike) {
            openType.let {
                val param = it as SquareOpenType.UserLike
                lastSid = param.sid
                dataList = param.dataList
                willShowItem = param.clickItem
            }
        } else {
            willShowItem = null
        }

        val activity = theActivity
        // Position of the clicked item inside the passed list (last match wins)
        var targetIndex = 0
        // The match uses identity (===), so `clickItem` must be the same instance found in
        // `dataList`; an equal copy leaves `targetIndex` at 0.
        dataList?.forEachIndexed { index, video ->
            if (willShowItem === video) {
                targetIndex = index
            }
        }

        // Pushes the back button below the status bar.
        val layoutParams = ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ScreenKits.getStatusBarHeight(appContext)
        ivBack.layoutParams = layoutParams
        // UserWork and SquareQuestion get no personal drawer. Anywhere else a standalone drawer
        // as wide as the screen is built here.
        if (openType !is SquareOpenType.UserWork && openType !is SquareOpenType.SquareQuestion) {
            personalDrawer = DrawerHelper.create(this)
            personalDrawer?.getDrawerLayout()?.addDrawerListener(
                DrawerStateListener()
            )
        }
        // When `needTabMargin` says so, the pager is lifted by the height of the main tab bar so
        // that the tabs do not cover it.
        if (DeviceUtils.needTabMargin(appContext)) {
            val pagerParams = refreshViewPager.layoutParams as ConstraintLayout.LayoutParams
            pagerParams.bottomMargin = content.resources.getDimensionPixelSize(R.dimen.main_home_tab_height)
            refreshViewPager.layoutParams = pagerParams
        }

        verticalAdapter.listener = this
        refreshViewPager.originView.run {
            this as LocalVerticalViewPager
        }.let {
            it.adapter = verticalAdapter
        }
        // The list is split so that the clicked page can be shown first. With 10 items and
        // `targetIndex` 4, items 0..4 go in now and items 5..9 are appended after `delayMillis`
        // (600 ms). With `targetIndex` 9 the condition 9 < 9 fails and nothing is appended.
        if (!dataList.isNullOrEmpty()) {
            if (targetIndex == 0) {
                verticalAdapter.replaceData(dataList!!)
            } else {
                val firstPageList = dataList!!.subList(0, targetIndex + 1)
                verticalAdapter.replaceData(firstPageList)

                postDelay({
                    // `dataList` is read again when the delayed block runs, not when it is
                    // scheduled.
                    if (targetIndex < dataList!!.size - 1) {
                        val pendingPageList = dataList!!.subList(targetIndex + 1, dataList!!.size)
                        verticalAdapter.appendData(pendingPageList)
                    }
                }, delayMillis)
            }
        }
        // The pager and the adapter both start at the clicked index, so the first shown page is
        // the tapped video.
        refreshViewPager.originView.run {
            this as LocalVerticalViewPager?
        }?.let {
            it.currentItem = targetIndex
        }
        verticalAdapter.startPosition = targetIndex
        // Both pull directions are enabled. The start refresher reports to the header view and the
        // end refresher reports to `DragStateAdapter`.
        refreshViewPager.setMode(Mode.Both)
        refreshViewPager.setFakeMode(true)
        refreshViewPager.setStrictMode(true)
        val headerView = RefreshHeader(
            theActivity,
            Mode.Start,
            Orientation.VERTICAL,
            refreshViewPager
        )
        // Only the two embedded feeds hand the pull-scale callback to the header.
        if (openType is SquareOpenType.SquareIntroHomeFull || openType is SquareOpenType.SquareQuestion) {
            headerView.setOnPullScaleCallback(onPullScaleCallback)
        }
        flRefresh.addView(headerView)

        val dragStateAdapter = DragStateAdapter()
        refreshViewPager.startRefresher.setListener(headerView)
        refreshViewPager.endRefresher.setListener(dragStateAdapter)
        headerView.bindMode(Mode.Start)
        // Releasing a pull either refreshes or loads more. Both calls pass `isLoadByUser` true,
        // which enables the question-feed toast and suppresses error toasts.
        refreshViewPager.setOnRefreshListener(object : ReleaseListener<LocalVerticalViewPager> {
            override fun onDragReleased(view: LocalVerticalViewPager, mode: Mode?) {
                // A release without a mode is ignored.
                mode ?: return
                // ordinal 3 refreshes, ordinal 4 loads the next page
                when (mode.ordinal) {
                    3 -> {
                        requestData(true, true)
                    }
                    4 -> {
                        requestData(false, true)
                    }
                    else -> {

                    }
                }
            }
        })

        refreshViewPager.originView.run {
            this as LocalVerticalViewPager
        }.addOnPageChangeListener(object : DefaultInterface.OnPageChangeListener() {
            // Starts at -1 so that the first selected page counts as a change.
            private var lastPosition = -1
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
                super.onPageScrolled(arg0, arg1, arg2)
                // Any non-zero pixel offset hides the seek bar while a page is being dragged;
                // `onItemSelected` shows it again for non-ad videos.
                if (Math.abs(arg2) > 0) {
                    seekBarVideo.visibility = View.INVISIBLE
                }
            }

            // For every selected page this method sends tracking data, resets `isPageChanged` when
            // the position actually moved, and may start a prefetch.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The pair is the adapter's current item together with the newly selected
                // position; both tracking calls take it.
                val pair = Pair(
                    verticalAdapter.getCurrentItem(),
                    position
                )

                VideoTracker.trackPageShow(pair, ThirdAdPageName.VIDEO_DETAIL, openType)
                val type = openType
                // The EnterVideoDetail event is enabled first, then posted with the base video
                // params, the open-type params, the duration and the owning module.
                EventCollector.enable(true, SensorEntity.EnterVideoDetail::class.java)
                val statisticsAPI = VideoTracker.statisticsAPI
                val params = VideoTracker.buildVideoParams(pair.first, pair.second)
                params.putAll(VideoTracker.buildOpenParams(pair, type))
                params["video_duration"] = pair.first.duration
                params["belong_module"] = ModuleTracker.getModule(type).value
                statisticsAPI.postSensorData(
                    EventCollector.attachProperties(SensorEntity.EnterVideoDetail::class.java, params)
                )

                if (lastPosition != position) {
                    isPageChanged = false
                    lastPosition = position
                }
                val currentCount = verticalAdapter.getDataList()?.size
                // This prefetches one page early. With 10 items, selecting position 8 leaves 10 -
                // 8 = 2 and triggers a load-more. The check is exact equality, so jumping past
                // position 8 does not trigger it, and lists of 2 or fewer items never prefetch
                // here.
                if (currentCount != null && currentCount > 2) {
                    val remainingCount = currentCount - position
                    if (remainingCount == 2) {
                        requestData(false, false)
                    }
                }
            }

        })

        // Registers a DetailCallback built around this fragment.
        addCallback(DetailCallback(this))

        seekBarVideo.setOnSeekBarChangeListener(
            SeekBarListener(this)
        )

        // The operator ad is skipped during the new-user guide and is used only by the three
        // discover feeds. Its close button sits below the status bar, 80dp lower on the home feed
        // and 46dp lower elsewhere. Both views stay hidden until `bindOperatorAd` runs, and its
        // failures are swallowed by the empty handler.
        if (!NewUsrGuideChecker.isGuiding) {
            if (openType is SquareOpenType.SquareIntro ||
                openType is SquareOpenType.SquareFollow ||
                openType is SquareOpenType.SquareIntroHomeFull) {
                val layoutParams = ivOperatorAdClose.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = (ScreenKits.getStatusBarHeight(appContext)).plus(
                    ViewKits.dp2px(requireContext(), if (openType is SquareOpenType.SquareIntroHomeFull) 80f else 46f)
                )
                ivOperatorAdClose.layoutParams = layoutParams
                ivOperatorAd.visibility = View.GONE
                ivOperatorAdClose.visibility = View.GONE
                launchTask {
                    bindOperatorAd()
                }.rescue {
                }
            }
        }

        commentDialog.listener = this
        // When no list was passed but a single video id was, only that video is fetched; failures
        // are swallowed.
        if (dataList.isNullOrEmpty() && laterSquareVideoId.isNotEmpty()) {
            launchTask {
                loadSingleVideoDetail(
                    laterSquareVideoId
                )
            }.also {
                it.rescue {
                }
            }.start()
        }
        // The shared flag makes this happen only on the first setup after it was raised: the draft
        // is dropped and, if the SquareView switch is on and not yet shown, its guide is
        // displayed.
        if (NewUsrGuideChecker.shouldClearDraft) {
            PreferenceStore.removeValue("sp_video_send_content_draft")
            if (SwitchConfig.isEnabled("SquareView") && !SwitchConfig.isShown("SquareView")) {
                SquareViewGuide.show(component, null)
            }
        }
        NewUsrGuideChecker.shouldClearDraft = false
    }

    override fun bindLayout(): Int {
        return R.layout.frag_video_detail_list
    }

    /**
     * Tapping the author of the current video while not in another user's context closes this
     * screen instead of opening a second personal page.
     */
    override fun onUserClick(userId: String) {
        if (userId == currentUserId && !isOtherUserContext()) {
            performFinish()
        } else {
            commonAPI.forwardPersonalPage(this, userId)
        }
    }

    /**
     * Each null argument leaves its attribute as it was, so callers can update any subset.
     * `enableSlide` sets all four interaction flags together, so the bar is either fully
     * interactive or fully inert.
     */
    override fun onProgressUpdate(
        isVisible: Boolean?,
        progress: Int?,
        maxDuration: Int?,
        enableSlide: Boolean?
    ) {
        if (progress != null) {
            if (!isSeekBarDragging) {
                seekBarVideo.progress = progress
            }
        }
        if (isVisible != null) {
            seekBarVideo.visibility = if (!isVisible) View.INVISIBLE else View.VISIBLE
        }
        if (maxDuration != null) {
            seekBarVideo.max = maxDuration
        }
        if (enableSlide != null) {
            seekBarVideo.isClickable = enableSlide
            seekBarVideo.isFocusable = enableSlide
            seekBarVideo.isFocusableInTouchMode = enableSlide
            seekBarVideo.isEnabled = enableSlide
        }
    }

    /**
     * Works as a toggle: a second request while the dialog is added dismisses it. Otherwise the
     * dialog is shown and its cached comment list is rebuilt for this video.
     */
    override fun onCommentRequested(squareVideo: MSquareVideo) {
        val dialog = commentDialog
        val fragmentManager = childFragmentManager
        if (dialog.isAdded) {
            dialog.dismiss()
        } else {
            val shownVideo = dialog.adapter?.video
            val isSameVideo = shownVideo != null && shownVideo.id == squareVideo.id
            val oldAdapter = dialog.adapter
            val isNoData = oldAdapter == null || oldAdapter.listSize() <= 0
            // Reload when the dialog was last filled for another video or holds no comments; this
            // has to be decided before `show`.
            dialog.needReload = !isSameVideo || isNoData
            dialog.squareVideo = squareVideo
            dialog.show(fragmentManager, "VideoCommentView")
            dialog.commentTotal = squareVideo.commentCount
            val commentAdapter = dialog.adapter
            if (commentAdapter != null) {
                val items = commentAdapter.getItems(true)
                val list = ArrayList<MSquareComment>()
                val ids = LinkedHashSet<String>()
                // Only cached comments whose `shortVideoId` matches this video are kept, and their
                // ids are collected for duplicate checks.
                for (comment in items) {
                    if (TextUtils.equals(comment.shortVideoId, squareVideo.id)) {
                        list.add(comment)
                        ids.add(comment.id)
                    }
                }
                // If any cached comment belonged to another video, the cache is mixed and a reload
                // is forced even for the same video.
                if (!dialog.needReload) {
                    dialog.needReload = list.size != items.size
                }
                val localComments = dialog.commentList
                if (localComments.size > 0) {
                    // Local comments missing from the cache are prepended. Iterating from the end
                    // keeps their order: with `commentList` [a, b] and cache [x], b is inserted
                    // first giving [b, x], then a gives [a, b, x].
                    for (i in localComments.size - 1 downTo 0) {
                        val comment = localComments[i]
                        if (!ids.contains(comment.id)) {
                            list.add(0, comment)
                        }
                    }
                }
                commentAdapter.addItemsClear(list)
            }
        }
    }

    /**
     * Only the question feed reacts. Logging in clears the cursor, so load-more stops until the
     * next refresh; logging out refreshes at once. Repeated calls with the same state do nothing.
     */
    override fun onLoginChanged(logged: Boolean, vip: Boolean) {
        super.onLoginChanged(logged, vip)
        if (openType is SquareOpenType.SquareQuestion) {
            if (isLoggedIn != logged) {
                if (logged) {
                    lastSid = ""
                } else {
                    requestData(true, false)
                }
                isLoggedIn = logged
            }
        }
    }

    /**
     * The caller receives the current video (only when the adapter has data), the current position
     * and the cursor, so it can resume paging where this screen stopped.
     */
    override fun onRequestFinish(task: Boolean): Boolean {
        val bundle = HashMap<String, Any?>()
        if (!verticalAdapter.isDataEmpty()) {
            bundle["entity"] = verticalAdapter.getCurrentItem()
        }
        bundle["position"] = verticalAdapter.getCurrentPosition()
        bundle["key_sid"] = lastSid
        setResult(bundle)
        return super.onRequestFinish(task)
    }

    /**
     * On becoming visible, `setDrawerLock(true)` runs, which enables the drawer, and the status
     * bar is set for a dark page. Only the two embedded feeds report a page view here.
     */
    override fun onVisibilityChanged(visible: Boolean, isParent: Boolean) {
        super.onVisibilityChanged(visible, isParent)
        if (visible) {
            setDrawerLock(true)

            ViewKits.setLightStatusBar(window, false)
            if (openType is SquareOpenType.SquareIntroHomeFull || openType is SquareOpenType.SquareQuestion) {
                ModuleTracker.trackPage(
                    component,
                    null,
                    openType
                )
            }
        }
    }

    /**
     * Positions outside the adapter's entries are ignored. The entry value is cast to
     * MSquareVideo, so every entry must hold one.
     */
    override fun onLikeChanged(position: Int, isPraise: Boolean) {
        if (!DataKits.isEmpty(
                verticalAdapter.entries()) && position < verticalAdapter.entries().size) {
            (verticalAdapter.entryList[position].value as MSquareVideo).isLiked = isPraise
        }
    }

    /**
     * The lookup runs in a later UI post even though the subscriber is already on the main thread.
     * The first entry with the deleted id is removed from the adapter, and the same index from
     * `dataList`, which assumes both lists share the same order. An emptied adapter closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VideoDeleteEvent?) {
        postUI {
            val list = verticalAdapter.getDataList()

            val index = list.indices.firstOrNull { i ->
                list[i]?.id == event?.videoId
            } ?: -1

            if (index != -1) {
                // Whether the removed item was last is decided before removal; the notified range
                // depends on it and is computed from the count read after removal.
                val isLastItem = index == verticalAdapter.getDataCount() - 1
                val removedItem = verticalAdapter.entryList.removeAt(index).value

                if (isLastItem) {
                    verticalAdapter.notifyRange(
                        Range.create(verticalAdapter.getDataCount() - 1, index),
                        removedItem
                    )
                } else {
                    verticalAdapter.notifyRange(
                        Range.create(index, verticalAdapter.getDataCount() - 1),
                        removedItem
                    )
                }

                if (dataList?.isEmpty() == false) {
                    dataList?.removeAt(index)
                }
            }

            if (verticalAdapter.isDataEmpty()) {
                performFinish()
            }
        }
    }

    /**
     * Back first closes an open comment dialog and consumes the key; only otherwise does the base
     * class handle it.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && commentDialog.isResumed) {
            commentDialog.hideDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * `isRefresh` asks for the first page and replaces the adapter data; false asks for the next
     * page after `lastSid` and appends. Page size is 21 for most sources, 20 for group works, and
     * 10 for intro, follow, search, favorite and question feeds. A branch yields null when a
     * required id is missing, and a null result changes no data.
     */
    fun requestData(isRefresh: Boolean, isLoadByUser: Boolean = false) {
        // A load-more with no cursor means there is nothing more to fetch. The question feed shows
        // a toast in this case, but only for a pull the user made.
        if (!isRefresh && lastSid.isEmpty()) {
            if (openType is SquareOpenType.SquareQuestion && isLoadByUser) {
                showToast("您已经答太多题了，去推荐刷刷看吧")
            }
            return
        }

        // Intro feeds keep their cursor on refresh, so a refresh fetches the next batch instead of
        // restarting.
        if (isRefresh && !(openType is SquareOpenType.SquareIntro || openType is SquareOpenType.SquareIntroHomeFull)) {
            lastSid = ""
        }

        launchTask {
            val requestData: SidListResult<MSquareVideo>? = if (openType is SquareOpenType.UserLike) {
                openType.let {
                    val param = it as SquareOpenType.UserLike
                    // The user's own like list is used when no user id is given or it matches the
                    // logged-in user; otherwise the other user's likes are requested.
                    if (param.userId.isNullOrEmpty() ||
                        accountAPI.isLogin && param.userId == accountAPI.user.id) {
                        videoHandler.getMineLikeWorksList(21, lastSid)
                    } else {
                        videoHandler.getUserLikeWorksList(param.userId, 21, lastSid)
                    }
                }

            } else if (openType is SquareOpenType.UserWork) {
                openType.let {
                    val param = it as SquareOpenType.UserWork
                    val userId = param.userId
                    if (userId != null) {
                        if (accountAPI.user.id == userId) {
                            videoHandler.getMineWorksList(21, lastSid)
                        } else {
                            videoHandler.getUserWorksList(userId, 21, lastSid)
                        }
                    } else {
                        null
                    }
                }
            } else if (openType is SquareOpenType.InTimeCollect) {
                openType.let {
                    val param = it as SquareOpenType.InTimeCollect
                    val id = param.inTimeId
                    videoHandler.getInTimeList(id, 21, lastSid, false)
                }
            } else if (openType is SquareOpenType.MusicCollect) {
                openType.let {
                    val param = it as SquareOpenType.MusicCollect
                    val source = param.musicSource
                    if (source != null) {
                        val musicId = param.musicId
                        if (musicId != null) {
                            val id = param.videoId
                            videoHandler.getMusicList(id, musicId, 21, lastSid, source, false)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            } else if (openType is SquareOpenType.SubjectsCollect) {
                openType.let {
                    val param = it as SquareOpenType.SubjectsCollect
                    val id = param.subjectId
                    if (id != null) {
                        videoHandler.getSubjectsList(id, 21, lastSid, false)
                    } else {
                        null
                    }
                }
            } else if (openType is SquareOpenType.SubjectsInTimeCollect) {
                openType.let {
                    val param = it as SquareOpenType.SubjectsInTimeCollect
                    val id = param.subjectId
                    videoHandler.getSubjectsList(id, 21, lastSid, false)
                }
            } else if (openType is SquareOpenType.TplCollect) {
                openType.let {
                    val param = it as SquareOpenType.TplCollect
                    val id = param.tplId
                    videoHandler.getTemplateList(id, 21, lastSid, false)
                }
            } else if (openType is SquareOpenType.SquareIntro || openType is SquareOpenType.SquareIntroHomeFull) {
                videoHandler.getDiscoverIntroList(lastSid, "10", introVersion ?: "", introUid ?: "")
            } else if (openType is SquareOpenType.SquareFollow) {
                videoHandler.getDiscoverFollowList(lastSid, "10")
            } else if (openType is SquareOpenType.VideoSearch) {
                openType.let {
                    val param = it as SquareOpenType.VideoSearch
                    val key = param.searchKey
                    if (key != null) {
                        videoHandler.getSearchVideosList(key, 10, lastSid)
                    } else {
                        null
                    }
                }
            } else if (openType is SquareOpenType.UserFavorite) {
                openType.let {
                    val param = it as SquareOpenType.UserFavorite
                    val userId = param.userId
                    videoHandler.getCollectVideoList(userId, 10, lastSid)
                }
            } else if (openType is SquareOpenType.PropCollect) {
                openType.let {
                    val param = it as SquareOpenType.PropCollect
                    val id = param.propId
                    videoHandler.getPropList(id, false, 21, lastSid)
                }
            } else if (openType is SquareOpenType.GroupWork) {
                openType.let {
                    val param = it as SquareOpenType.GroupWork
                    val video = param.workId
                    if (video != null) {
                        val id = param.groupChatId
                        groupHandler.getWorkPerformanceOld(video, id, false, 20, lastSid)
                    } else null
                }
            } else if (openType is SquareOpenType.SquareQuestion) {
                openType.let {
                    questionHandler.requestQuestionVideoList(10, lastSid)
                }
            } else {
                null
            }

            // Ends the pull animation before the result is examined, even when the result is null.
            refreshViewPager.finishRefresh()

            if (requestData != null) {
                // The server's cursor replaces the old one, and an empty cursor stops later
                // load-more requests.
                lastSid = requestData.sid
                val resultList = requestData.data
                val finalData = ArrayList<MSquareVideo>()
                // The discover feeds drop cover-internal ads and live items. All but the home feed
                // then get ads inserted, based on what the adapter already shows.
                if (openType is SquareOpenType.SquareFollow ||
                    openType is SquareOpenType.SquareIntro ||
                    openType is SquareOpenType.SquareIntroHomeFull) {
                    val followList = ArrayList<MSquareVideo>()
                    for (data in resultList) {
                        if (!data.isCoverInternalAd() && !data.isLive()) {
                            followList.add(data)
                        }
                    }
                    finalData.addAll(followList)
                    if (openType !is SquareOpenType.SquareIntroHomeFull) {
                        adManager.insertAds(verticalAdapter.getDataList(), false, finalData)
                    }
                }
                // If filtering removed every item, or the source is not a discover feed, the raw
                // page is used, so a feed page made only of ads or live items is shown unfiltered.
                if (finalData.isEmpty()) finalData.addAll(resultList)
                if (openType is SquareOpenType.SquareIntro || openType is SquareOpenType.SquareIntroHomeFull) {
                    // Intro feeds persist the cursor, and the `version` field from the response's
                    // extra JSON, for the next session. Parse errors are printed and leave
                    // `introVersion` unchanged.
                    PreferenceStore.putValue("sp_square_video_last_id", lastSid)
                    val extra = requestData.extra
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            val params = JSON.parse(extra) as JSONObject
                            introVersion = params.get("version") as String?
                            PreferenceStore.putValue(
                                "sp_square_video_last_version",
                                introVersion
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (openType is SquareOpenType.SquareQuestion && !isRefresh) {
                    // Question load-more drops videos already in the adapter and repeats within
                    // the page. If a non-empty page turns out to be entirely duplicates and a
                    // cursor remains, the next page is requested at once; for example, 10 known
                    // ids leave `finalData` empty and call `requestData(false)`.
                    val ls = mutableListOf<String>()
                    val currentList = verticalAdapter.getDataList()
                    for (data in currentList) {
                        ls.add(data.id)
                    }
                    val lastCount = finalData.size
                    val singleList = arrayListOf<MSquareVideo>()
                    for (video in finalData) {
                        val idIfAdd = !ls.contains(video.id)
                        if (idIfAdd) {
                            ls.add(video.id)
                        }
                        if (idIfAdd) {
                            singleList.add(video)
                        }
                    }
                    finalData.clear()
                    finalData.addAll(singleList)
                    if (lastCount > 0 && finalData.isEmpty() && !TextUtils.isEmpty(lastSid)) {
                        requestData(false)
                    }
                }
                // After the merge, `dataList` is rewritten from the adapter; this happens only if
                // a list was passed in, because a null `dataList` stays null.
                if (isRefresh) {
                    verticalAdapter.replaceData(finalData)
                } else {
                    verticalAdapter.appendData(finalData)
                }
                dataList?.clear()
                dataList?.addAll(verticalAdapter.getDataList())
                llEmptyView.visibility =
                    View.GONE
                // An empty result shows the network error state everywhere except the question
                // feed, which shows its own empty view instead.
                if (verticalAdapter.isDataEmpty()) {
                    if (openType !is SquareOpenType.SquareQuestion) {
                        showNetworkError()
                    } else {
                        llEmptyView.visibility =
                            View.VISIBLE
                        stateView.visibility = View.GONE
                    }
                } else {
                    stateView.visibility = View.GONE
                }
            }
        }.rescue { throwable ->
            if (verticalAdapter.isDataEmpty()) {
                // On failure the error state appears only when nothing is on screen. A ClientError
                // message is toasted only for loads the user did not trigger.
                showNetworkError()
            }
            refreshViewPager.finishRefresh()
            if (throwable is ClientError) {
                if (!isLoadByUser) {
                    showToast(throwable.prettyMsg)
                }
            }
        }
    }

    /**
     * Dark state view with a retry handler and the network prompt text.
     */
    private fun showNetworkError() {
        stateView.apply {
            setBackgroundColor(
                getAppColor(R.color.black_1D1D1E)
            )
            setNetworkState(NetworkRetryListener(this@VideoDetailListFragment))
            tvDesc.setText(R.string.prompt_state_network)
        }
    }

    /**
     * Shows the error view with the given image resource and message.
     */
    fun showErrorView(message: String, resId: Int) {
        llErrorView.visibility = View.VISIBLE
        ivError.setImageResource(resId)
        tvError.text = message
    }

    /**
     * Progress and max are divided by 1000 and shown as whole seconds. The last rendered second is
     * cached in the view's tag so the text is rebuilt only when the second changes: progress 65
     * 400 gives 65, and 65 900 is skipped.
     */
    fun updateProgressText() {
        val curSecond = seekBarVideo.progress / 1000
        if (tvProgress.tag != null && curSecond == tvProgress.tag as Int
        ) {
            return
        }
        tvProgress.tag = curSecond

        val durSecond = seekBarVideo.max / 1000
        val mstr = DeviceUtils.formatTime(curSecond)
        val dstr = DeviceUtils.formatTime(durSecond)
        val text = "$mstr/$dstr"
        val index = text.indexOf("/")
        tvProgress.text =
            SpannableString(text).apply {
                // Elapsed time is white; the slash and the duration use white with 0x99 alpha
                // (about 60% opacity).
                setSpan(
                    ForegroundColorSpan(Color.WHITE),
                    0,
                    index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(0x99FFFFFF.toInt()),
                    index,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }

    /**
     * Acts only once scrolling is idle. In another user's context a non-ad video enables the
     * drawer (`setDrawerLock(true)`) and binds its author when user info is present; otherwise the
     * drawer is disabled. The comment bar and seek bar are hidden for third-party ads, and the
     * comment bar also on the two embedded feeds.
     */
    override fun onItemSelected(squareVideo: MSquareVideo, idle: Boolean) {
        if (idle) {
            currentUserId = squareVideo.userId
            if (!squareVideo.isThirdAd && isOtherUserContext()) {
                setDrawerLock(true)
                if (squareVideo.userInfo != null) {
                    personalDrawer?.let { DrawerHelper.bindUser(it, squareVideo.revertMuser()) }
                }
            } else {
                setDrawerLock(false)
            }

            tvBottomComment.visibility =
                if (squareVideo.isThirdAd || openType is SquareOpenType.SquareIntroHomeFull || openType is SquareOpenType.SquareQuestion) View.INVISIBLE else View.VISIBLE

            seekBarVideo.visibility =
                if (squareVideo.isThirdAd) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Decides whether the current author differs from the profile this list belongs to. For
     * UserLike with userId "u1", a currentUserId of "u1" gives false and "u2" gives true. An empty
     * currentUserId gives false for every type.
     */
    fun isOtherUserContext(): Boolean {
        return when (openType) {
            is SquareOpenType.UserWork, is SquareOpenType.SquareQuestion -> false
            is SquareOpenType.UserLike -> {
                val type = (openType as SquareOpenType.UserLike)
                !TextUtils.isEmpty(currentUserId) && type.userId != currentUserId
            }
            else -> {
                !TextUtils.isEmpty(currentUserId)
            }
        }
    }

    /**
     * `true` calls `enableDrawer` and `false` calls `disableDrawer`. Without a drawer nothing
     * happens.
     */
    fun setDrawerLock(isLock: Boolean) {
        if (isLock) {
            personalDrawer?.let {
                DrawerHelper.enableDrawer(it)
            }
        } else {
            personalDrawer?.let {
                DrawerHelper.disableDrawer(it)
            }
        }
    }

    /**
     * The answer's comment is broadcast as a CommentAddEvent after binding the dialog to this
     * video. If the comment is the logged-in VIP user's own, it is marked as VIP locally.
     */
    override fun onAnswerReceived(
        video: MSquareVideo,
        result: AnswerResult
    ) {
        commentDialog.bindArgs(this, video)
        val comment = result.comment.buildMSquareComment()
        // 自动赋值vip
        val user = accountAPI.user
        if (comment.userId == user.id && user.isUserVip()) {
            comment.userInfo.isVip = 1
        }
        EventBus.getDefault().post(CommentAddEvent(comment))
    }

    /**
     * The question feed always opens the author's page. Elsewhere, in the user's own context the
     * screen closes; otherwise the drawer opens if `canOpen` allows it, and `pendingDrawerOpen` is
     * set.
     */
    override fun onForwardRequested(squareVideo: MSquareVideo) {
        if (openType is SquareOpenType.SquareQuestion) {
            commonAPI.forwardPersonalPage(component, squareVideo.userId)
            return
        }
        if (!isOtherUserContext()) {
            performFinish()
        } else {
            pendingDrawerOpen = true
            personalDrawer?.let {
                if (DrawerHelper.canOpen(it)) {
                    it.getDrawerLayout()
                        .openDrawer(it.getDrawerView())
                }
            }
        }
    }

    /**
     * The count update runs later on the UI thread through CommentCountUpdater; the event is
     * passed for both of its data arguments.
     */
    override fun onCommentCountChanged(entity: CommentCountEvent) {
        postUI(
            CommentCountUpdater(
            entity,
            this@VideoDetailListFragment,
            entity
        ))
    }

    /**
     * Only the three discover feeds have the operator ad. While points are shown, the ad and its
     * close button are hidden. Otherwise they become visible for organic videos, except on the
     * first call or during the new-user guide. The result is stored in the field, which the local
     * value shadows.
     */
    override fun onPointsShown(selectItem: MSquareVideo, isShow: Boolean) {
        val showOperatorAd = if (openType is SquareOpenType.SquareIntroHomeFull ||
                openType is SquareOpenType.SquareIntro ||
                openType is SquareOpenType.SquareFollow) {
            true
        } else {
            false
        }

        if (showOperatorAd) {
            if (isShow) {
                ivOperatorAd.visibility = View.GONE
                ivOperatorAdClose.visibility = View.GONE
            } else {
                val isOperatorAdVisible = !selectItem.isThirdAd && !selectItem.isInternalAd()
                if (!NewUsrGuideChecker.isGuiding) {
                    if (!isFirstAdLoad) {
                        ivOperatorAd.visibility =
                            if (isOperatorAdVisible) View.VISIBLE else View.GONE
                        ivOperatorAdClose.visibility =
                            if (isOperatorAdVisible) View.VISIBLE else View.GONE
                    }
                }
                this.isOperatorAdVisible = isOperatorAdVisible
                isFirstAdLoad = false
            }
        }
    }

    /**
     * Pauses the current video while the drawer is open and resumes it when the drawer closes. The
     * slide guide is shown on the first close of the drawer view, controlled by a preference that
     * defaults to true.
     */
    inner class DrawerStateListener : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(view: View) {
            val drawer = personalDrawer ?: return
            drawer.setUserVisibleHint(false)
            val adapter = verticalAdapter
            adapter.currentHolder?.setActive(true)
            adapter.isDrawerOpened = false
            // Playback resumes for any closed view, but the guide is considered only when the
            // closed view is the drawer view itself.
            if (drawer.getDrawerView() != view) {
                return
            }
            if (PreferenceStore.getValueOrDefault("is_show_drawer_guide", Boolean::class.java, true)) {
                val guide = DrawerSlideGuide(this@VideoDetailListFragment, drawer.getDrawerLayout())
                val anchor = drawer.getDrawerView()
                if (!guide.guideShowing) {
                    guide.drawerView = anchor
                }
                val desc = getString(R.string.drawer_scroll_guide_desc_mine)
                guide.tipText = desc
                guide.guideText?.text = desc
                guide.show()
                PreferenceStore.putValue("is_show_drawer_guide", false)
            }
        }

        /**
         * A drawer opened by swiping, and not through `onForwardRequested`, clears the guide
         * preference, so the guide appears only after a forward-opened drawer closes.
         */
        override fun onDrawerOpened(view: View) {
            personalDrawer?.setUserVisibleHint(true)
            val adapter = verticalAdapter
            adapter.currentHolder?.setActive(false)
            adapter.isDrawerOpened = true
            if (!pendingDrawerOpen) {
                PreferenceStore.putValue("is_show_drawer_guide", false)
            }
        }
    }
}
