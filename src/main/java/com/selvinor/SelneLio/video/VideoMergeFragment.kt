/*
 * Hosts a vertical, pull-to-refresh pager of video or template items and forwards its lifecycle
 * callbacks to a list of view models, each of which owns a presenter holder. The view is set up in
 * onSetupView. It can wrap the content view in a DrawerLayout with a PersonalDrawer side panel,
 * wires the pager adapter and refresh heads, and registers a touch callback that sends drags near
 * the playing template item's seek bar to that seek bar. dispatchEvent saves the drawer-enabled
 * flag at each touch down and restores it on up or cancel. During a leftward drag it turns the
 * flag off while the privacy dialog is not agreed. A drawer listener moves the visibility hint
 * between this fragment and the drawer, and may show a slide guide after the drawer closes.
 */
package com.selvinor.SelneLio.video

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.InitializerAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.common.R as CommonR
import com.prilanor.android.module.personal.PersonalDrawer
import com.prilanor.android.module.widget.LocalVerticalViewPager
import com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager
import com.prilanor.android.system.NetState
import com.prilanor.android.view.draglib.Mode
import com.prilanor.android.view.draglib.Orientation
import com.selvinor.SelneLio.AppInitializer
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.module.mainframe.helper.DrawerSlideGuide
import com.selvinor.SelneLio.module.user.UserEventManager
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.video.adapter.VideoVerticalAdapter
import com.selvinor.SelneLio.video.adapter.holder.BaseVideoViewHolder
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.BaseViewModel
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel
import app.util.AppUtils
import app.dialog.BundleStore
import app.dialog.ComponentCallback2
import app.dialog.PreferenceStore
import app.mvp.holder.PresenterHolder
import com.prilanor.android.app.mvp.base.IPresenter
import app.view.common.helper.ViewLoadingUtils
import app.ui.pullrefresh.ProgressPullHead
import app.pager2.HolderPagerAdapter
import app.pager2.ViewHolder
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.toast.ToastManager
import app.mainframe.callback.DrawerSlideCallback
import app.mainframe.callback.DrawerTouchDismissListener
import app.track.EventNameResolver
import app.video.merge.DragDispatchListener
import app.video.merge.EmptyDragListener
import app.video.merge.FollowStateObserver
import app.video.merge.FragmentCloseListener
import java.util.Objects
import kotlin.math.max
import kotlin.math.min

class VideoMergeFragment : LocalFragmentBase() {
    /**
     * Defaults to AppInitializer. In the code here it is read only by dispatchEvent for the
     * privacy-agreement check.
     */
    @AutoWired
    @Transient
    private var initializer: InitializerAPI = AppInitializer
    
    companion object {
        const val NONE = 0;
    }
    
    /**
     * Read by the adapter's lazy initializer on first access, so it must be set before the adapter
     * is first used. It also decides whether a drawer is loaded and which tracking label is
     * registered.
     */
    @JvmField
    var openType: VideoOpenType? = null
    
    /**
     * Created on first access with no synchronization, so it must only be touched from the main
     * thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        VideoVerticalAdapter(component, openType)
    }
    
    /**
     * Holds a single TemplateDetailViewModel. Every lifecycle override below loops over this
     * collection, so a view model added here receives all of them.
     */
    val viewModels: Collection<BaseViewModel<VideoMergeFragment, *>> by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf<BaseViewModel<VideoMergeFragment, *>>(TemplateDetailViewModel(this))
    }
    
    /**
     * Stays null when onSetupView decides the open type needs no drawer. Every use goes through a
     * null-safe call.
     */
    var drawer: PersonalDrawer? = null
    
    /**
     * Read only in onDrawerOpened: while it is false, opening the drawer clears the guide
     * preference.
     */
    var drawerGuideShown = false
    
    private var drawerEnabled: Boolean = false
    
    fun isDrawerEnabled(): Boolean = drawerEnabled

    /**
     * Only the flag changes when drawer is null. When false, the drawer is locked closed only if
     * AppUtils reports it has a child view.
     */
    fun setDrawerEnabled(drawerEnabled: Boolean) {
        this.drawerEnabled = drawerEnabled
        if (drawerEnabled) {
            this.drawer?.let { AppUtils.lockDrawer(it) }
        } else {
            this.drawer?.run {
                if (AppUtils.hasChildView(this)) getDrawerLayout().setDrawerLockMode(
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED, getDrawerView()
                )
            }
        }
    }
    
    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }
    
    override fun bindLayout(): Int {
        return R.layout.fragment_video_merge
    }
    
    /**
     * Starts as a copy of drawerEnabled at construction, which is false. It is overwritten on
     * every touch down.
     */
    private var drawerEnabledOnDown = drawerEnabled
    
    private var downX = 0f
    
    /**
     * Never consumes events itself: the flag is adjusted per gesture and the event always goes on
     * to super.
     */
    override fun dispatchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                // Snapshot of the flag, so that any change made during the move is undone when the
                // gesture ends.
                drawerEnabledOnDown = drawerEnabled
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                setDrawerEnabled(drawerEnabledOnDown)
            }
            MotionEvent.ACTION_MOVE,
            -> {
                // Positive when the finger moved left. For example, down at x=300 and a move to
                // x=240 gives 60, which passes the 50 threshold.
                val delax = downX - event.x
                if (delax >= 50) {
                    // Disabling happens only while the privacy dialog has not been agreed. Once
                    // agreed, a leftward drag leaves the flag as it was.
                    if (!initializer.isAgreePrivacyDialog()) {
                        setDrawerEnabled(false)
                    }
                }
            }
        }
        return super.dispatchEvent(event)
    }
    
    fun checkNetworkState() {
        // The toast appears at most once while the "net_alert" key stays in BundleStore. It is
        // skipped when the fragment is detached or the network state is not ISP.
        if (isAttached() && NetState.ISP == AppUtils.getNetState(this.appContext) && !BundleStore.containsKey("net_alert")) {
            ToastManager.show(
                appContext,
                CommonR.layout.view_toast_layout,
                Gravity.CENTER,
                getAppString(CommonR.string.view_network_alert),
                3000,
                0
            )
            // Only the presence of the key is checked later, so the stored value does not matter.
            BundleStore.putValue("net_alert", 0.toChar())
        }
        // Runs on every call, whether or not the toast was shown.
        viewModels.forEach {
            it.onCreate()
        }
    }
    
    override fun isInteraction(): Boolean {
        // With no drawer the safe call yields null, which is not true, so a fragment hidden from
        // the user reports no interaction. Otherwise the result depends only on isLocked.
        if (!isVisibleToUser && drawer?.run { getDrawerLayout().isDrawerVisible(getDrawerView()) } != true) return false
        return !isLocked
    }
    
    override fun onBackPressed(`super`: Boolean): Boolean {
        // Each view model is told, but the method always returns false, so the back press is never
        // reported as handled here.
        viewModels.forEach { it.onBackPressed(`super`) }
        return false
    }
    
    override fun onPerformCreate(state: Bundle?) {
        super.onPerformCreate(state)
        // Each view model gets a fresh PresenterHolder attached to it. Saved presenter state is
        // restored only when a state bundle exists, so a first start creates presenters without
        // onCreate.
        viewModels.forEach { viewModel ->
            @Suppress("UNCHECKED_CAST")
            (viewModel as BaseViewModel<VideoMergeFragment, IPresenter<*, *>?>).presenterHolder = PresenterHolder<IPresenter<*, *>?>().apply {
                attachView(viewModel)
                presenter?.apply {
                    state?.let { onCreate(it) }
                }
            }
        }
    }
    
    override fun onPerformStart() {
        super.onPerformStart()
        viewModels.forEach { it.onStart() }
    }
    
    override fun onPerformStop() {
        super.onPerformStop()
        viewModels.forEach { it.onStop() }
    }
    
    override fun onPerformResume() {
        super.onPerformResume()
        viewModels.forEach { it.onResume() }
    }
    
    override fun onPerformPause() {
        super.onPerformPause()
        viewModels.forEach { it.onPause() }
    }
    
    override fun onPerformDestroy() {
        super.onPerformDestroy()
        // Only the presenter holders are destroyed. No other per-view-model callback runs at
        // destroy.
        viewModels.forEach { it.presenterHolder?.destroy() }
    }
    
    override fun onPerformRestart() {
        super.onPerformRestart()
        viewModels.forEach { it.onRestart() }
    }
    
    override fun onPerformExit(isUnusual: Boolean) {
        super.onPerformExit(isUnusual)
        viewModels.forEach { it.onExit(isUnusual) }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Assumes onPerformCreate has already set each holder; the non-null assertion throws
        // otherwise.
        viewModels.forEach { it.presenterHolder!!.apply { presenter?.onSaveState(outState) } }
    }
    
    override fun onPreload(context: Context, state: Bundle?) {
        super.onPreload(context, state)
        pendingFeatures(512)
        // Listeners are attached during preload, before onSetupView builds the views.
        viewModels.forEach { it.attachListeners() }
    }
    
    
    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        // Registers a tracking label for this class: one label when opened as a template, the
        // other for every other open type, null included.
        EventNameResolver.mapped.put(
            javaClass,
            if (openType is TplOpenType) {
                "模板"
            } else {
                "视频"
            },
        )
        
        //顶部留出状态栏高度
        (getView()?.findViewById<View>(R.id.layoutTitleBar))!!.run {
            (layoutParams as FrameLayout.LayoutParams).also {
                // Reassigning layoutParams after the change makes the title bar request a new
                // layout with the new margin.
                it.topMargin = SystemInfo.getStatusBarHeight(this@VideoMergeFragment.context)
                layoutParams = it
            }
        }
        
        AppUtils.bindNoTouchListener(
            this@VideoMergeFragment,
            getView()?.findViewById<View>(R.id.ivBack),
            getView()?.findViewById<View>(R.id.ivOption)
        )
        
        // The back button closes the fragment through FragmentCloseListener.
        getView()?.findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener(FragmentCloseListener(this))
        
        //是否适用抽屉
        val isLoadDrawer = when (openType) {
            // A null open type loads the drawer, as does every type except the two square cases
            // below.
            null                          -> true
            is SquareOpenType.SquareQuestion,
            is SquareOpenType.UserWork,
            -> false
            else                          -> true
        }
        
        if (isLoadDrawer) {
            (PersonalDrawer().also { drawer ->
                //加载抽屉容器
                drawer.preload<PersonalDrawer>(this@VideoMergeFragment)
                drawer.userVisibleHint = false
                // The tag combines the drawer view id with the base class name. A drawer fragment
                // left over from an earlier setup with the same tag is found and replaced in one
                // transaction.
                val tag = "${drawer.getDrawerView().id}:${LocalFragmentBase::class.java.simpleName}"
                drawer.theActivity.supportFragmentManager.run {
                    beginTransaction().also { FragmentTransaction ->
                        val findFG = findFragmentByTag(tag) as? LocalFragmentBase
                        findFG?.let { FragmentTransaction.remove(it) }
                        FragmentTransaction.add(drawer.getDrawerView().id, drawer, tag)
                        // Allowing state loss avoids an exception if the activity has already
                        // saved its state.
                        FragmentTransaction.commitAllowingStateLoss()
                    }
                }
                
                //包裹content view
                drawer.run {
                    // Wrapping runs only once, and only if the content has a ViewGroup parent. The
                    // drawer layout takes over the content's old layout params and slot. The
                    // content keeps its width and height under plain params. The drawer layout is
                    // added at the content's old index, so the stacking order is kept.
                    if (getContentView().parent != getDrawerLayout()) {
                        val content = getContentView()
                        val drawerLayout = getDrawerLayout()
                        val oldParent = content.parent
                        if (oldParent is ViewGroup) {
                            val oldIndex = oldParent.indexOfChild(content)
                            // The content must leave its old parent before it is added to the
                            // drawer layout, because a view with a parent cannot be added
                            // elsewhere.
                            oldParent.removeView(content)
                            drawerLayout.layoutParams = content.layoutParams
                            content.layoutParams =
                                ViewGroup.LayoutParams(content.layoutParams.width, content.layoutParams.height)
                            drawerLayout.addView(content)
                            oldParent.addView(drawerLayout, oldIndex)
                        }
                    }
                }
                
                //加载抽屉内容
                drawer.apply {
                    // When the drawer already has its child view it is only locked. Otherwise the
                    // old same-side panel is swapped for the drawer view first.
                    if (AppUtils.hasChildView(this)) {
                        AppUtils.lockDrawer(this)
                    } else {
                        //remove旧视图
                        for (i in getDrawerLayout().childCount - 1 downTo 0) {
                            val childView = getDrawerLayout().getChildAt(i)
                            // Assumes every child of the drawer layout carries
                            // DrawerLayout.LayoutParams; any other kind would make this cast
                            // throw.
                            val params = childView.layoutParams as DrawerLayout.LayoutParams
                            //只remove同侧视图
                            if (isDrawerOnRight() && params.gravity == Gravity.END || !isDrawerOnRight() && params.gravity == Gravity.START) {
                                getDrawerLayout().removeView(childView)
                                // The scan runs from the highest index, so only the last matching
                                // child is removed.
                                break
                            }
                        }
                        //添加新视图
                        getDrawerLayout().addView(getDrawerView())
                        AppUtils.lockDrawer(this)
                    }
                }
                drawer.getDrawerLayout().addDrawerListener(DrawerStateListener())
            }).run {
                // The field is assigned only after the transaction, wrapping and listener setup
                // are done.
                this@VideoMergeFragment.drawer = this
            }
        }
        
        val viewPager = getView()?.findViewById<DpDragRefreshViewPager>(R.id.videoViewPager)!!
        (viewPager.originView as LocalVerticalViewPager).setAdapter(adapter)
        val refresher = ProgressPullHead(
            theActivity, Mode.Both, Orientation.VERTICAL, viewPager
        )
        val emptyListener = EmptyDragListener()
        // Only the start edge gets a visible progress head. The end edge gets an empty listener,
        // and refresh events go to DragDispatchListener.
        viewPager.startRefresher.setListener(refresher)
        viewPager.endRefresher.setListener(emptyListener)
        viewPager.setOnRefreshListener(DragDispatchListener(this))
        
        viewModels.forEach {
            it.onViewCreated(view, saved)
        }
        
        // Follow-state changes are observed only while this fragment's lifecycle allows it.
        AppUtils.observeWithLifecycle(
            UserEventManager.followLiveData,
            this,
            FollowStateObserver(this)
        )
        
        val touchCallback = object : ComponentCallback2() {
            override fun onTouchEvent(event: MotionEvent): Boolean {
                val playingHolder = this@VideoMergeFragment.adapter.playingHolder
                var isConsume = false
                // Touches pass through untouched (false) unless the playing item is a template
                // holder and the fragment is visible to the user.
                if (playingHolder != null && playingHolder is TemplateDetailViewHolder && this@VideoMergeFragment.userVisibleHint) {
                    val holder: TemplateDetailViewHolder = playingHolder
                    
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        // On touch down the seek bar's global rect is widened by 30 px above and
                        // below. For example, a bar spanning 1000..1010 becomes 970..1040 (height
                        // 70), and a touch at y=1020 sets isLoaded.
                        holder.visibleRect = ViewUtils2.getGlobalRect(holder.seekBarVideo)
                        holder.visibleRect.inset(0, -30)
                        holder.isLoaded =
                            event.y in holder.visibleRect.top.toFloat()..holder.visibleRect.bottom.toFloat()
                        // The band is then widened by its own height on each side, in the example
                        // to 900..1110. This lets later moves drift farther from the bar and still
                        // count as seeking.
                        holder.visibleRect.inset(0, -(holder.visibleRect).height())
                    }
                    
                    if (holder.isLoaded) {
                        val rect = ViewUtils2.getGlobalRect(holder.seekBarVideo)
                        // x is made relative to the bar and clamped to its width, and y is fixed
                        // at the bar's vertical center. With left=40 and width=600, x=20 maps to 0
                        // and x=700 maps to 600.
                        val offsX: Float =
                            min(max(0f, event.x - rect.left), rect.width().toFloat())
                        val offsY: Float = rect.top.toFloat() + rect.height().toFloat() / 2
                        val dispatchEvent = MotionEvent.obtain(
                            event.downTime, event.eventTime, event.action, offsX, offsY, event.metaState
                        )
                        rect.inset(0, -(rect).height())
                        // Inside the band, the seek bar's own result decides seeking. Outside it,
                        // up or cancel is still delivered so the bar can end its gesture, and any
                        // other action restores the content and empties the band so the following
                        // moves also fall outside.
                        holder.isSeeking = if (ViewUtils2.containsPoint(
                                event.x,
                                event.y,
                                holder.visibleRect
                            )
                        ) {
                            holder.seekBarVideo.onTouchEvent(dispatchEvent)
                        } else {
                            when (event.actionMasked) {
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    holder.seekBarVideo.onTouchEvent(dispatchEvent)
                                    false
                                }
                                else -> {
                                    holder.setContentVisible(true)
                                    holder.tvProgress.visibility = View.GONE
                                    holder.visibleRect = Rect()
                                    false
                                }
                            }
                        }
                        // The item view receives the raw event when not seeking, and always on
                        // touch down.
                        if (!holder.isSeeking || event.action == MotionEvent.ACTION_DOWN) {
                            holder.itemView.dispatchTouchEvent(event)
                        }
                    }
                    
                    // At the end of a gesture, a seeking holder has its content restored and
                    // progress text hidden, and the seeking flag is cleared either way.
                    when (event.actionMasked) {
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            if (holder.isSeeking) {
                                holder.setContentVisible(true)
                                holder.tvProgress.visibility = View.GONE
                            }
                            holder.isSeeking = false
                        }
                    }
                    
                    // The callback consumes the event only while seeking, and never on up or
                    // cancel because the flag was just cleared.
                    isConsume = holder.isSeeking
                    // Parsed as (isLoaded && !isConsume) || ACTION_DOWN. The pager sees every
                    // down, plus later events from a gesture that began near the seek bar whenever
                    // it is not seeking.
                    if (holder.isLoaded && !isConsume || event.action == MotionEvent.ACTION_DOWN) {
                        try {
                            val pager =
                                (this@VideoMergeFragment.getView()?.findViewById<DpDragRefreshViewPager>(R.id.videoViewPager)!!.originView as LocalVerticalViewPager)
                            pager.onTouchEvent(event)
                        } catch (e: Exception) {
                            this@VideoMergeFragment.logcat.log(LoggerLevel.ERROR, e)
                        }
                    }
                    // Up and cancel are sent to the pager here no matter what the seek state was,
                    // so its drag state ends with the gesture.
                    when (event.actionMasked) {
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            try {
                                val pager =
                                    (this@VideoMergeFragment.getView()?.findViewById<DpDragRefreshViewPager>(R.id.videoViewPager)!!.originView as LocalVerticalViewPager)
                                pager.onTouchEvent(event)
                            } catch (e: Exception) {
                                this@VideoMergeFragment.logcat.log(LoggerLevel.ERROR, e)
                            }
                        }
                    }
                }
                return isConsume
            }
        }
        addCallback(touchCallback, touchCallback)
    }
    
    override fun onRequestFinish(anim: Boolean): Boolean {
        val count: Int
        // Exit tracking runs only for topic items. Internal ads report a banner-detail exit, and
        // other topics report the player position of the current item.
        val currVideo = adapter.currentData as VideoMerge?
        if (currVideo?.isTopic() == true) {
            if ((adapter.currentData as VideoMerge).topic.isInternalAd()) {
                ContentEventHelper.trackQuitBannerDetail(true)
            } else {
                count = adapter.currentPosition
                var currentHolder: ViewHolder<*>? = null
                // Finds the holder whose position equals the adapter's current position by
                // scanning the pager's child views. Views without a tag are skipped.
                adapter.pager?.let {
                    for (index in 0 until it.childCount) {
                        val view = it.getChildAt(index)
                        if (view.tag != null) {
                            val holder = view.getTag(HolderPagerAdapter.viewHolderKey) as ViewHolder<*>?
                            if (holder != null && holder.position == count) {
                                currentHolder = holder
                                break
                            }
                        }
                    }
                }
                (currentHolder as BaseVideoViewHolder?)?.getPlayerView()?.let {
                    // The player position is integer-divided by 1000 before reporting, so 65400
                    // becomes 65.
                    ContentEventHelper.trackQuitVideoDetail(
                        it.currentPosition / 1000,
                        true, adapter.params
                    )
                }
            }
        }
        // The non-local return inside the loop makes the result true only if super returns true
        // and every view model agrees. For example, super true with a view model returning false
        // gives false, and view models after the first mismatch are not asked.
        return super.onRequestFinish(anim).also { isFinish -> viewModels.forEach { if (isFinish != it.onRequestFinish()) return false } }
    }
    
    override fun onVisibilityChanged(isVisibleToUser: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(isVisibleToUser, fromParent)
        viewModels.forEach {
            // Runs on every visibility change, both when the fragment shows and when it hides.
            it.renderAd()
        }
        if (isVisibleToUser) {
            // Only on becoming visible; hiding leaves the status bar style alone.
            ViewUtils2.setLightStatusBar(window, false)
        }
    }
    
    /** 侧滑抽屉开关监听 */
    inner class DrawerStateListener : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            // Nothing happens when no drawer was loaded.
            val drawer = drawer ?: return
            setUserVisibleHint(true)
            drawer.userVisibleHint = false
            if (drawer.getDrawerView() == drawerView) {
                // The preference defaults to true, so the guide is offered until it is cleared
                // below.
                if (PreferenceStore.getValue("is_show_drawer_guide", Boolean::class.java, true)) {
                    val guide = DrawerSlideGuide(this@VideoMergeFragment, drawer.getDrawerLayout())
                    val isShowing = guide.guideShowing
                    // The target view is assigned only when the guide is not already on screen.
                    if (!isShowing) {
                        guide.drawerView = drawer.getDrawerView()
                    }
                    val desc = getString(R.string.tpl_detail_drawer_scroll_guide_desc_mine)
                    guide.tipText = desc
                    guide.guideText?.text = desc
                    // 已在显示时,除非引导目标在抽屉左侧,否则不重复显示
                    var skipShow = false
                    // An already showing guide is skipped unless its target is a child of the
                    // drawer layout with a gravity other than RIGHT or END. A null or detached
                    // target also counts as on the right, so that case is skipped too.
                    if (guide.guideShowing) {
                        var onRight = true
                        val target = guide.drawerView
                        if (target != null && guide.drawerLayout.indexOfChild(target) != -1) {
                            val gravity = (target.layoutParams as DrawerLayout.LayoutParams).gravity
                            if (gravity != Gravity.RIGHT && gravity != Gravity.END) {
                                onRight = false
                            }
                        }
                        skipShow = onRight
                    }
                    if (!skipShow) {
                        // The guide view is inflated and wired only once per guide. The slide
                        // callback is registered only when the guide has a component.
                        if (guide.guideView == null) {
                            val guideView = LayoutInflater.from(guide.drawerLayout.context)
                                .inflate(R.layout.layout_drawer_scroll_guide, null)
                            guide.guideView = guideView
                            guide.guideText = guideView.findViewById(R.id.tvDesc)
                            guide.lottieView = guideView.findViewById(R.id.lavGuide)
                            guide.guideView?.setOnTouchListener(DrawerTouchDismissListener(guide))
                            val component = guide.component
                            if (component != null) {
                                val callback = DrawerSlideCallback(guide)
                                component.addCallback(guide, callback)
                            }
                            guide.contentView.value.addView(guide.guideView)
                        }
                        guide.guideText?.text = guide.tipText
                        // The scroll animation action is posted to the UI thread rather than run
                        // inline.
                        guide.component.postUI(guide.scrollAction.value)
                        guide.component.postUI { Objects.requireNonNull(guide) }
                    }
                    // Cleared after the first qualifying close, so later closes skip the guide.
                    PreferenceStore.putValue("is_show_drawer_guide", false)
                }
                return
            }
        }
        
        override fun onDrawerOpened(drawerView: View) {
            // The open drawer takes the visibility hint from this fragment, mirroring
            // onDrawerClosed.
            setUserVisibleHint(false)
            drawer?.userVisibleHint = true
            if (!drawerGuideShown) PreferenceStore.putValue("is_show_drawer_guide", false)
        }
    }
}
