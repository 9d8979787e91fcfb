/*
 * An abstract activity that shows one collection's videos in a paged list, with a header that
 * fades as the page scrolls and a looping pulse animation. Subclasses supply the request, an
 * optional header layout and handling for a response's extra string. onSetupView wires the header,
 * the scroll fade, the list, exposure tracking and preloading, then calls loadData(true) and
 * starts the animation. loadData pages through results using sid as a cursor: a refresh clears it,
 * each success stores the returned one, and an empty cursor ends paging. openDetail opens the
 * detail screen, with a shared-element transition when the tapped row's view can be found.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout
import com.prilanor.android.module.widget.scrollable.ScrollableLayout
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.adapter.VideoCollectAdapter
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.track.ContentEventHelper as SensorTracker
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import java.io.Serializable
import app.dialog.CallbackFuture as ActivityFuture
import com.prilanor.android.glide.ImageLoader2
import app.scroll.ExposureListener as ExposureTracker
import app.agreement.http.LegacyHttpClient as VideoHttpClient
import app.questionnaire.scroll.ScrollPreloader as VideoPreloader
import scroll.ScrollTopChecker
import app.view.drag.ViewRefreshCallback
import com.prilanor.android.utils.DensityUtils
import platform.feature.main.track.ModuleNameResolver

abstract class BaseVideoCollectActivity: LocalActivityBase(), ScrollTopChecker.ContentViewProvider {
    private val adapterLazy = lazy {
        VideoCollectAdapter(this)
    }

    private val httpClientLazy = lazy {
        VideoHttpClient(this)
    }

    private val glideLoaderLazy = lazy {
        ImageLoader2.with(this)
    }

    val adapter by adapterLazy
    var currentVideo: MSquareVideo? = null
    /**
     * Paging cursor taken from the last successful response. It is null before any response, empty
     * to stop paging, and sent as "" on a refresh.
     */
    var sid: String? = null
    private var exposureTracker: ExposureTracker? = null
    /**
     * Attached to the list in onSetupView and detached in performDestroyView.
     */
    private val videoPreloader = VideoPreloader()
    /**
     * Kept so performDestroyView can cancel the pulse, which repeats forever.
     */
    private var pulseAnimator: AnimatorSet? = null

    val httpClient by httpClientLazy
    val glideLoader by glideLoaderLazy

    var collectionId: String? = null

    @AutoWired
    @Transient var commonApi = Componentization.getService(CommonAPI::class.java)

    var firstLoad = true

    /**
     * Last offset seen by the scroll listener, so repeated callbacks with the same y skip the
     * alpha work.
     */
    private var scrollY = 0

    /**
     * When null, nothing is inflated into scrollable_head.
     */
    abstract val headerLayoutId: Int?

    abstract fun requestVideos(
        id: String, pageSize: Int, sid: String?,
        isRefresh: Boolean,
        callback: HttpClientBase.SidArrayCallback<MSquareVideo>
    )

    /**
     * Called only on refresh responses whose extra is non-empty.
     */
    abstract fun onExtraReceived(extra: String)

    /**
     * Gives ScrollTopChecker the pager's inner view; this activity is registered as the provider
     * in onSetupView.
     */
    override fun getContentView(): View {
        return findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).originView
    }

    override fun bindLayout(): Int {
        return R.layout.activity_video_collect
    }


    override fun performDestroyView() {
        super.performDestroyView()
        videoPreloader.detach()
        pulseAnimator?.cancel()
    }

    abstract fun initData();

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        // The header is inflated with a null parent, so the layout_ attributes on its root are not
        // applied.
        headerLayoutId?.let { layoutId ->
            val headView = layoutInflater.inflate(layoutId, null)
            findViewById<android.view.ViewGroup>(R.id.scrollable_head).addView(headView)
        }
        // loadData reads this with !!, so a missing "id" argument throws on the first load.
        collectionId = getArgument("id")
        (findViewById<DpDragScrollableLayout>(R.id.dragContainer).originView as ScrollableLayout).helper.provider = this
        findViewById<DpDragScrollableLayout>(R.id.dragContainer).setBackgroundResource(R.color.transparent)
        (findViewById<DpDragScrollableLayout>(R.id.dragContainer).originView as ScrollableLayout).setOnScrollListener(object :
            ScrollableLayout.OnScrollListener {
            override fun onScroll(y: Int, duration: Int) {
                if (y != scrollY) {
                    scrollY = y
                    // a grows with the offset. With duration 300 and y 100, a is 0.5: the title is
                    // hidden and the header is at half opacity. At y 200, a is 1: the title shows
                    // and the header is fully transparent.
                    val a = scrollY / duration.toFloat() * 1.5f
                    findViewById<TextView>(R.id.tvTitle).alpha = if (a >= 1) 1f else 0f
                    findViewById<View>(R.id.scrollable_head).alpha = (1 - a)
                }
            }
        })
        val resBind = R.id.scrollable_pager
        val emptyView = EmptyView(appContext, null as AttributeSet?).apply {
            setPadding(0, 0, 0, DensityUtils.dpToPx(appContext, 120f))
        }
        findViewById<DpDragRefreshRecyclerView>(resBind).apply {
            setLoadMoreEnable(true)
            // loadData reads this value back as the size of each request.
            setPageSize(21)
            setMode(Mode.Disable)
            setEmptyView(emptyView)
            setLoadingView(
                LoadingView(appContext, null)
            )
            // This listener asks for the next page (isRefresh false). It does not reload from the
            // start.
            this.setOnLoadListener(object : ViewRefreshCallback<RecyclerViewWrapper> {
                override fun onRefresh(view: RecyclerViewWrapper) {
                    this@BaseVideoCollectActivity.loadData(false)
                }
            })
            setAdapter(adapter)
            val mRecyclerView = this.originView as RecyclerViewWrapper
            // 曝光管理: item clicks and exposures of the list's videos are tracked.
            // Kept so a refresh response can reset it.
            exposureTracker = SensorTracker.trackVideo(mRecyclerView, true, SquareOpenType.Default(""))
        }

        // Supplies the URL to preload for a list index, or "" once the index is past the loaded
        // data.
        videoPreloader.attach(
            findViewById<DpDragRefreshRecyclerView>(resBind).originView as RecyclerView
        ) { index ->
            // 顶一下缓存，预加载
            if (index < adapter.dataSize) {
                (adapter.getItem(index) as MSquareVideo?)?.bestVideoUrl
            } else {
                ""
            }
        }
        // 数据请求
        loadData(true)

        // The pulse scales ivMake 1 → 0.8 → 1 on both axes. A repeatCount of -1 is
        // ValueAnimator.INFINITE, and each cycle lasts 2450 ms using ElasticInterpolator.
        val animatorSet = AnimatorSet().also { pulseAnimator = it }
        val maskAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivMake), "scaleY", 1f, 0.8f, 1f)
        val logoAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivMake), "scaleX", 1f, 0.8f, 1f)
        maskAnimator.repeatCount = -1
        logoAnimator.repeatCount = -1
        animatorSet.playTogether(maskAnimator, logoAnimator)
        animatorSet.duration = 2450
        animatorSet.interpolator = ElasticInterpolator
        animatorSet.start()
    }

    fun loadData(isRefresh: Boolean) {
        // A next-page request without a cursor, including one made before any response arrives,
        // turns off load-more and sends no request.
        if (!isRefresh && TextUtils.isEmpty(sid)) {
            findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).setLoadMoreEnable(false)
            return
        }
        this.sid = if (isRefresh) "" else sid
        requestVideos(
            collectionId!!,
            findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).pageSize,
            sid,
            isRefresh,
            object : HttpClientBase.SidArrayCallback<MSquareVideo>() {
                // Ends the loading indicator before the default error handling runs.
                override fun onError(clientError: ClientError?): Boolean {
                    findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).completeLoad()
                    return super.onError(clientError)
                }
                override fun onSuccess(sid: String, list: List<MSquareVideo>, extra: String?) {
                    // Stores the new cursor. An empty cursor below switches load-more off and
                    // shows the no-more footer.
                    this@BaseVideoCollectActivity.sid = sid
                    adapter.addAll(list)
                    findViewById<DpDragRefreshRecyclerView>(R.id.scrollable_pager).let {
                        if (TextUtils.isEmpty(sid)) {
                            it.setLoadMoreEnable(false)
                            it.showNoMore()
                        }
                        it.setResultSize(it.pageSize)
                        it.completeLoad()
                        val mRecyclerView = it.originView as RecyclerViewWrapper
                        // The empty view is shown only when the adapter is still empty after this
                        // page is appended.
                        mRecyclerView.setEmptyVisible(adapter.isEmpty)
                        if (isRefresh && !TextUtils.isEmpty(extra)) { onExtraReceived(extra!!) }
                    }
                    // Exposure tracking restarts only after a refresh response.
                    if (isRefresh) { exposureTracker?.reset(); }
                }
            })
    }

    /**
     * If no holder is found at position, bundle is null and the detail activity opens without a
     * shared-element transition. KEY_SHARED_ELEMENT_MODE tells it which case applies.
     */
    fun openDetail(openType: VideoOpenType, position: Int): ActivityFuture<Serializable> {
        val viewHolder = adapter.findHolderByPosition(position) as VideoCollectAdapter.ViewHolder?
        val bundle = viewHolder?.itemView?.let {
            // With overlay off, the shared element is drawn in its own view hierarchy during the
            // transition. The Material container-transform callback handles the exit side.
            getTheActivity().window.sharedElementsUseOverlay = false
            getTheActivity().setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            val sharedElementsMap = androidx.core.util.Pair(it, getAppString(R.string.common_transition_name))
            ActivityOptionsCompat.makeSceneTransitionAnimation(getTheActivity(),  sharedElementsMap)
        }?.toBundle()

        val future = dispatchActivityWithArgs<Serializable>(
            VideoDetailListActivity::class.java,  bundle,
            KeyValuePair("entity", openType),
            KeyValuePair("KEY_SHARED_ELEMENT_MODE", viewHolder?.itemView != null)
        )
        ModuleNameResolver.withModuleName(this, future, openType)
        return future
    }

    companion object {
        const val INDEX_ZERO = 0
    }
}
