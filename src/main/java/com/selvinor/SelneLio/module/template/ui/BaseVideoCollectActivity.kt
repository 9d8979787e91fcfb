/*
 * Screen showing a paged list of topics under a header video, with the paging request and
 * initContent left to subclasses. performSetupView reads the collection id from the arguments,
 * wires the scrollable pager, adapter and scroll listeners, attaches the preloader, starts the
 * first load and then builds the pulsing make-button animator. loadCollectList treats sid as a
 * paging cursor: a fresh load clears it, each reply stores the next one, and an empty cursor stops
 * paging. Only on a fresh load is the reply's extra JSON passed to bindVideo, which fills the
 * cover, title and make button. btnMakeAnimator is assigned after the first load is launched, and
 * bindVideo reaches it only through ?. calls, which do nothing while it is null.
 */
package com.selvinor.SelneLio.module.template.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ActivityVideoCollectBinding
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.template.adapter.VideoCollectAdapter
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.service.VideoDetailService
import com.selvinor.SelneLio.track.CollectionKind

import app.glide.target.GlideRequestFactory
import app.coroutine.launchOnComponent
import app.questionnaire.scroll.ScrollPreloader
import app.http.banner.ServiceLazy
import scroll.ScrollTopChecker
import app.ui.effect.ViewUtils2
import h.d.a.d.binding.ViewBindingLazy
import template.album.TplAlbumApi
import app.template.filter.BounceInterpolator2
import app.template.filter.CollectBackClickListener
import app.template.filter.CollectScrollListener
import app.template.filter.TopicVideoUrlProvider
import app.template.filter.VideoCollectAdapterListener
import app.template.filter.VideoCollectScrollCallback
import app.track.CollectionTracker
import app.util.AppUtils
import app.util.dpToPx as dp2px
import app.util.onException
import app.util.updateListView

/**
 * 集合
 *
 */
abstract class BaseVideoCollectActivity : LocalActivityBase(), ScrollTopChecker.ContentViewProvider {

    companion object {
        const val INITIAL_INDEX = 0
    }

    protected var currentPage = INITIAL_INDEX
    /**
     * Parsed from the extra JSON by bindVideo; stays null until a fresh load returns an extra
     * holding videoKey.
     */
    var video: MSquareVideo? = null

    /**
     * Filled from the "id" argument in performSetupView; loadCollectList dereferences it with !!,
     * so it must be set before any load.
     */
    var collectId: String? = null
    protected var btnMakeAnimator: AnimatorSet? = null


    //region CROSS DATA

    open var sid: String? = null

    @Transient
    @AutoWired
    var videoDetailAPI: VideoDetailAPI = VideoDetailService


    @Transient
    @AutoWired
    var commonAPI: CommonAPI = CommonService

    /**
     * Key inside the extra JSON whose value is parsed as MSquareVideo; open to change by
     * subclasses before the first load.
     */
    var videoKey = "originVideo"

    /**
     * Chooses the make-button drawable in bindVideo; the empty default falls into the else branch.
     */
    var collectType: String = ""

    //endregion

    //region VIEW

    val binding by ViewBindingLazy(ActivityVideoCollectBinding::class.java).also { setViewProvider(it) }

    /**
     * Hands the pager's inner view to ScrollTopChecker as the scrolling content.
     */
    override fun getContentView(): View {
        return binding.scrollablePager.originView
    }

    //endregion

    //region ADAPTER

    val adapter by lazy {
        // Created lazily on first access; its listener is set in performSetupView before the pager
        // receives it.
        VideoCollectAdapter(this)
    }

    //endregion

    private val glideLoader by lazy {
        GlideRequestFactory.from(this)
    }

    protected val viewModel by ServiceLazy(TplAlbumApi::class.java, this)

    /**
     * 初始化
     *
     */
    protected abstract fun initContent()

    /**
     *
     * @param collectId String
     * @param pageSize Int
     * @param sid String
     * @param refresh Boolean
     * @return SidListResult<MTopic>
     */
    protected abstract suspend fun fetchCollectPage(
        collectId: String,
        pageSize: Int,
        sid: String,
        refresh: Boolean
    ): SidListResult<MTopic>


    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)

        // A missing key yields null through the nullable cast, while a non-String value would
        // throw ClassCastException here.
        collectId = arguments.bundle.getSerializable("id") as String?
        adapter.listener = VideoCollectAdapterListener(this)

        // Inside this block `this` is the binding, so CollectScrollListener receives both the
        // activity and the binding.
        binding.run {

            (dragContainer.originView as ScrollableLayout).helper.provider = this@BaseVideoCollectActivity
            dragContainer.setBackgroundResource(R.color.transparent)

            (dragContainer.originView as ScrollableLayout).setOnScrollListener(
                CollectScrollListener(this@BaseVideoCollectActivity, this)
            )

            scrollablePager.run {
                // The empty view gets 120dp of bottom padding, converted to pixels for the current
                // display.
                val emptyView = EmptyView(getAppContext())
                emptyView.setPadding(
                    0,
                    0,
                    0,
                    ViewUtils2.dpToPx(getAppContext(), 120f)
                )
                setLoadMoreEnable(true)
                // This size is read back as binding.scrollablePager.pageSize and sent with every
                // fetchCollectPage call.
                setPageSize(21)
                setMode(Mode.Disable)
                setEmptyView(emptyView)
                setLoadingView(LoadingView(getAppContext(), null))
                setOnLoadListener(VideoCollectScrollCallback(this@BaseVideoCollectActivity))
                setAdapter(this@BaseVideoCollectActivity.adapter)
            }
            AppUtils.bindNoTouchListener(this@BaseVideoCollectActivity, tvBack, tvShareFriend)

        }

        // The preloader stays attached until performDestroyView detaches it.
        scrollHelper.attach(binding.scrollablePager.originView, TopicVideoUrlProvider(this))

        // The first load is fresh, so the cursor is cleared and the header video can bind.
        loadCollectList(true)

        // Both axes shrink from 1.0 to 0.8 and back over 2450 ms and repeat forever; bindVideo
        // starts the animator for a valid video and pauses it for an invalid one, and
        // performDestroyView cancels it.
        btnMakeAnimator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.btnMake, "scaleY", 1.0F, 0.8F, 1.0F).apply { repeatCount = ValueAnimator.INFINITE },
                ObjectAnimator.ofFloat(binding.btnMake, "scaleX", 1.0F, 0.8F, 1.0F).apply { repeatCount = ValueAnimator.INFINITE }
            )
            duration = 2450
            interpolator = BounceInterpolator2()
        }
    }

    /**
     * 加载集合数据
     * @param fresh 是否刷新
     */
    fun loadCollectList(fresh: Boolean) {

        // An empty cursor on a non-fresh load means the last reply had no next page, so load-more
        // is switched off and nothing is requested; for example, a reply whose sid is "" ends
        // paging at the next scroll.
        if (fresh.not() && TextUtils.isEmpty(sid)) {
            binding.scrollablePager.setLoadMoreEnable(false)
            return
        }
        // After this line sid is either "" or the stored non-empty cursor, so the sid!! below
        // cannot hit null.
        sid = if (fresh) "" else sid

        val current = launchOnComponent {
            val topicPagingList = fetchCollectPage(collectId!!, binding.scrollablePager.pageSize, sid!!, fresh)
            // The next cursor is stored before the list update, so a load-more triggered by that
            // update already sees it.
            this@BaseVideoCollectActivity.sid = topicPagingList.sid
            binding.scrollablePager.updateListView(fresh, this@BaseVideoCollectActivity.sid, topicPagingList.data)

            // extra is read only on fresh loads, so the header is bound at most once per refresh
            // and never by paging.
            if (fresh && !TextUtils.isEmpty(topicPagingList.extra)) {
                bindVideo(topicPagingList.extra!!)
            }

        }

        // The error handling is registered on the job returned by launchOnComponent; it shows the
        // network state with a back-click listener and touches the pager's loading state.
        current.onException {
            this@BaseVideoCollectActivity.binding.pageStateView.setNetworkState(CollectBackClickListener(this@BaseVideoCollectActivity))
            binding.scrollablePager.showLoadingIfIdle()
        }
    }

    /**
     * 绑定视频
     * @param json String
     */
    open fun bindVideo(json: String) {
        // Malformed JSON or a bad video field only prints the stack trace, leaving the header as
        // it was.
        try {
            val joson = JSON.parseObject(json)

            video = JSON.parseObject(joson.getString(videoKey), MSquareVideo::class.java)
            if (video != null) {
                // An invalid video gets the error cover with rounded corners, and the title,
                // button image and tracking are skipped.
                if (video!!.isInvalid) {
                    btnMakeAnimator?.pause()
                    val request = glideLoader.buildRequest(binding.scrollableHead.ivCover, null, R.mipmap.ic_video_detail_error_status_cover, R.mipmap.ic_video_detail_error_status_cover)
                    request.roundCorners(dp2px(6))
                    request.centerCrop()
                    request.submit()
                } else {

                    val res: Int
                    // "props" and "subject" share one drawable pair, "intime" has its own, and any
                    // other value uses the default pair.
                    when (collectType) {
                        "props" -> {
                            res = if (video!!.isInvalid) {
                                R.drawable.ic_video_collect_make_prop_shoot_disable
                            } else {
                                R.drawable.ic_video_collect_make_prop_shoot_normal
                            }
                        }

                        "subject" -> {
                            res = if (video!!.isInvalid) {
                                R.drawable.ic_video_collect_make_prop_shoot_disable
                            } else {
                                R.drawable.ic_video_collect_make_prop_shoot_normal
                            }
                        }

                        "intime" -> {
                            res = if (video!!.isInvalid) {
                                R.drawable.ic_video_collect_make_intime_invalid
                            } else {
                                R.drawable.ic_video_collect_make_intime_normal
                            }
                        }

                        else -> {
                            res = if (video!!.isInvalid) {
                                R.drawable.ic_video_collect_make_invalid
                            } else {
                                R.drawable.ic_video_collect_make_normal
                            }
                        }
                    }
                    binding.btnMake.setImageResource(res)
                    // The button pulse starts only here, after its image is set.
                    btnMakeAnimator?.start()
                    // 6dp converted to pixels, the same corner radius the invalid branch passes
                    // through dp2px(6).
                    val radius = ViewUtils2.dpToPx(getAppContext(), 6f)
                    val request = glideLoader.buildRequest(
                        binding.scrollableHead.ivCover,
                        video!!.imageUrl,
                        R.mipmap.icon_default_image_ver,
                        R.mipmap.icon_default_image_ver
                    )
                    request.roundCorners(radius)
                    request.centerCrop()
                    request.submit()
                    binding.tvTitle.text = video!!.name
                    // The collection page view is reported with the video's name, only for a valid
                    // video.
                    CollectionTracker.reportOldCollectionPage(this, CollectionKind.TEMPLATE, video!!.name)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun performDestroyView() {
        super.performDestroyView()
        // The preloader is detached and the looping animator cancelled, so neither outlives the
        // view.
        scrollHelper.detach()
        btnMakeAnimator?.cancel()
    }

    /**
     * Initialized at construction, so it already exists when performSetupView attaches it.
     */
    val scrollHelper = ScrollPreloader()

    /** The last scroll offset CollectScrollListener handled. */
    @JvmField
    var lastScrollY = 0
}
