/*
 * Pages a vertical feed of VideoMerge items, where each item's type string picks a layout and a
 * holder: "topic" gets a template holder and "thirdVideoAd" gets an ad holder. The init block
 * hooks the component's lifecycle so the adapter can resume the current holder, stop or release
 * all active players, and pass window focus on to them. Each selection change records the holder
 * in playingHolder and then runs pageListeners with the position. Topic lookups read topicCache
 * first and fall back to the item's own topic.
 */
package com.selvinor.SelneLio.video.adapter

import android.util.SparseArray
import android.view.View
import androidx.lifecycle.LifecycleObserver
import app.util.AppUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.statistics.StatisticsService
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.module.discover.delegate.VideoDetailGuideDelegate
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.service.TplRewardAdService
import com.selvinor.SelneLio.video.ad.VideoMergeAdManager
import com.selvinor.SelneLio.video.adapter.holder.BaseVideoViewHolder
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.adapter.holder.VideoAdViewHolder
import app.dialog.ComponentCallback2
import app.login.state.ComponentHolderPagerAdapter
import app.http.banner.ServiceLocator
import app.net.api.QuestionApi
import app.net.api.SocialApi
import app.glide.target.GlideRequestFactory
import app.log2.Logger
import app.pager2.ViewHolder
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.video.detail.binder.BinderSet
import com.prilanor.android.data.Range
import java.io.Serializable

class VideoVerticalAdapter(component: ViewComponent, private val openType: VideoOpenType?) : ComponentHolderPagerAdapter<VideoMerge, BaseVideoViewHolder>(component), LifecycleObserver {

    companion object {
        /**
         * Layout id returned for any type string missing from typeIdMap.
         */
        private const val defaultType = 0
    }

    var params: Map<String, Serializable>? = null
    var autoPlay = false
    /** Set after a playback error: holders then play the download url instead of the best one. */
    var isDownload = false

    var enterDetailEvent: com.prilanor.android.module.track.EventFlow? = null
    var playingHolder: BaseVideoViewHolder? = null
    var adManager: VideoMergeAdManager? = null

    @AutoWired @Transient var accountApi: AccountAPI = AccountService
    @AutoWired @Transient var statisticsApi: StatisticsAPI = StatisticsService
    @AutoWired @Transient var commonApi: CommonAPI = CommonService
    @AutoWired @Transient var tplRewardAdApi: TplRewardAdAPI = TplRewardAdService

    @AutoWired @Transient private var accountApiFallback: AccountAPI = AccountService

    //类型索引
    private val typeIdMap = component.appContext.run {
        // The screen size is measured once, when the adapter is built, so a later resize does not
        // change the topic layout.
        val size = SystemInfo.getScreenSizeDetail(this, false)
        // Picks the tall topic layout when the height left after 76dp, divided by the width,
        // exceeds 1.6. For 1080x2340 at density 3, (2340-228)/1080 ≈ 1.96 gives
        // item_template_detail2. For 1080x1920, (1920-228)/1080 ≈ 1.57 gives item_template_detail.
        hashMapOf(
            "topic" to if ((size.height - ViewUtils2.dpToPx(this, 76f)).toFloat() / size.width > 1.6f) R.layout.item_template_detail2 else R.layout.item_template_detail,
            "thirdVideoAd" to R.layout.item_video_detail_ad
        )
    }

    init {
        component.addCallback(object : ComponentCallback2() {

            // Returning to the page reselects whichever holder sits at the current position.
            override fun onResume() {
                resumeCurrentHolder()
            }

            override fun onReady() {
                activeHolders?.forEach {
                }
            }

            override fun onDestroyView() {
                activeHolders?.forEach {
                    // Stops playback in every active holder once the view is torn down.
                    it.getPlayerView()?.stop2()
                }
            }

            override fun onUserVisibleHint(visibled: Boolean) {
                // Hiding the page drops the selection and releases every active player.
                if (!visibled) {
                    playingHolder = null
                    selectHolder(null)
                    activeHolders?.forEach {
                        it.getPlayerView()?.release2()
                    }
                }
            }

            override fun onWindowFocusChanged(hasFocus: Boolean) {
                activeHolders?.forEach {
                    it.onFocusChanged(hasFocus)
                }
            }
        })
    }

    val glide: GlideRequestFactory by lazy { GlideRequestFactory.from(component) }

    val communityApi: SocialApi by lazy { ServiceLocator.getService(SocialApi::class.java, component) }
    /**
     * Same service type as communityApi, but fetched with a null component.
     */
    val likeApi: SocialApi by lazy { ServiceLocator.getService(SocialApi::class.java, null) }
    val questionApi: QuestionApi by lazy { ServiceLocator.getService(QuestionApi::class.java, component) }
    private val configApi = ConfigService

    /**
     * Shared by every holder this adapter creates.
     */
    val viewPool = BinderSet()

    /**
     * Caps the intro text at the screen height minus the status bar and 284dp. Example: 2340 - 72
     * - 852 (284dp at density 3) = 1416px. It is computed when the first topic holder is built.
     */
    private val introMaxHeight by lazy {
        SystemInfo.getScreenHeight(component.appContext) - SystemInfo.getStatusBarHeight(component.appContext) -
                AppUtils.dpToPx(50) - AppUtils.dpToPx(50) - AppUtils.dpToPx(134) - AppUtils.dpToPx(50)
    }

    fun getTopic2(merge: Int): MTopic? {
        // A cached topic wins. Otherwise an index outside 0 until itemCount yields null rather
        // than throwing.
        return topicCache[merge] ?: if (merge in (0 until itemCount)) (items[merge].value as VideoMerge).topic else null
    }

    override fun onItemSelected(holder: BaseVideoViewHolder, t: VideoMerge, pos: Int, selected: Boolean) {
        val holder1 = holder as BaseVideoViewHolder
        val item = t as VideoMerge
        if (!selected) {
            // Records the holder being deselected, not the one being selected.
            playingHolder = holder1
        }
        super.onItemSelected(holder1, item, pos, selected)
        // Runs for every call, both on selection and on deselection, and only after the base
        // adapter has handled it.
        pageListeners.forEach { it(pos) }
    }

    /** Run with the position of each page that gets selected. */
    val pageListeners = ArrayList<(Int) -> Unit>()

    /** The topics that a similar template replaced, by position; getTopic2 reads them first. */
    val originalTopics: SparseArray<MTopic> get() = topicCache

    val currentHolder: BaseVideoViewHolder?
        get() = activeHolders.firstOrNull { it.position == currentPosition }

    fun getCurrentItem(): VideoMerge? = currentData

    fun getDataSize(): Int = itemCount

    fun getTopicAt(position: Int): MTopic? = getTopic2(position)

    fun appendItems(list: List<VideoMerge>) = addItems(list)

    fun removeItem(range: Range<Int>, current: Serializable, smoothScroll: Boolean) =
        removeItems(range, current as VideoMerge, smoothScroll)

    fun resumeCurrentHolder() {
        // Does nothing when no holder is bound at the current position.
        currentHolder?.onSelectionChanged(true)
    }

    /** Marks only the given holder as selected; null clears the selection. */
    fun selectHolder(holder: BaseVideoViewHolder?) {
        // Every active holder is compared, so at most one stays selected.
        activeHolders.forEach { it.selected = it == holder }
    }

    /**
     * The type must be a String, or the cast throws.
     */
    override fun getLayoutResIdForType(type: Any): Int = typeIdMap[type as String] ?: defaultType

    override fun getItemType(position: Int): Any = (items[position].value as VideoMerge).type

    /**
     * Holders are built from the type string. Any other type gets null.
     */
    override fun createDefaultHolder(type: Any, view: View): BaseVideoViewHolder? = when (type) {
        "topic" -> {
            TemplateDetailViewHolder(this, viewPool, view).apply {
                // Keeps long introductions within the space computed in introMaxHeight.
                tvIntroduction.maxViewHeight = introMaxHeight
            }
        }
        "thirdVideoAd" -> {
            VideoAdViewHolder(this, viewPool, view)
        }
        else -> null
    }

    /**
     * Keyed by adapter position.
     */
    private val topicCache = SparseArray<MTopic>()

    override fun createHolder(i: Int, view: View): BaseVideoViewHolder? = null

    private val tpDelegate = VideoDetailGuideDelegate()

    private val logger = Logger(VideoVerticalAdapter::class.java.simpleName, null)
}
