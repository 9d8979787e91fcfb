/*
 * Hosts the create screen's bottom tab bar and swaps four child pages, one per tab, under it.
 * onPreload reads the creation arguments before the view exists. onSetupView then fits the layout
 * to screens taller than 16:9, and initDefaultEntry opens the first tab. A later intent carrying
 * create params can redo that choice. Every tab change goes through switchEntry, which restyles
 * the labels, runs MediaCommonProvider's callbacks with the old and new page, and hides the old
 * child while it shows or adds the new one. MV and clip pages go into flAlbums; camera and live
 * pages go into flFullscreen and receive bottomHeight.
 */
package selnelio.medialib.module.polymerize

import selnelio.medialib.camera.CameraPagerWrapper
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.TOP

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.live.create.CreateLiveFragment
import com.prilanor.android.data.ReflectType
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.module.media.MediaCommonProvider
import com.selvinor.SelneLio.params.CreateEntryType
import com.selvinor.SelneLio.params.OpenCreateEntryParams
import com.selvinor.SelneLio.track.CreateReferrerType

import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.module.flip.FragFlipper
import selnelio.medialib.module.mv.FragmentMVAlbum

import app.dialog.BaseFragment
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.track2.EditTrackKits
import app.create.animation.EntrySlideRunnable

class MediaCreateEntryFragment : MediaPagerBase() {
    
    /**
     * The child page now shown. switchEntry hides it on the next change and passes it as the old
     * page to each provider callback, so it is set only after the transaction commits.
     */
    var currentFrag: BaseFragment? = null
    
    /**
     * The highlighted label. switchEntry resets it to 16dip, half-opacity white, before it
     * highlights the new label at 18dip white.
     */
    private var selectedTab: TextView? = null
    
    /**
     * Filled from the "create_entry_params" argument in onPreload. liveEntry reads its groupId
     * when first built, so liveEntry must not be touched before onPreload.
     */
    private var params: OpenCreateEntryParams? = null
    
    /**
     * When true, the tab bar stays hidden and setMenuVisible does nothing.
     */
    private var hideBottomTab = false
    
    /**
     * Pixel height the layout fitting in onSetupView gives the bottom area. It stays 0 when no
     * fitting happens, and then full-screen pages get no "bottomHeight" argument.
     */
    private var bottomHeight = 0
    
    /**
     * Each entry builds its page once, on first use, so later switches reuse that instance and
     * switchEntry and getFragTitle can match pages against mvEntry.frag and clipEntry.frag.
     */
    val mvEntry: MenuEntryEntity by lazy {
        MenuEntryEntity(FragmentMVAlbum(), getAppString(R.string.media_bottom_photo_mv_tab), false)
    }
    
    val clipEntry: MenuEntryEntity by lazy {
        MenuEntryEntity(FragFlipper(), getAppString(R.string.media_bottom_edit_tab), false)
    }

    /** The shoot tab (tvCamera): the camera page, full screen. */
    val cameraEntry: MenuEntryEntity by lazy {
        MenuEntryEntity(CameraPagerWrapper(), getAppString(R.string.media_bottom_camera_tab), false)
    }

    /** The live tab (tvLive): the create-live page, full screen; a group's live keeps its group. */
    val liveEntry: MenuEntryEntity by lazy {
        // groupId is read only once, when this entry is first built; a groupId that arrives later
        // never reaches the live page.
        MenuEntryEntity(CreateLiveFragment().apply { params?.groupId?.let { putArgument("groupId", it) } }, "", false)
    }
    
    /**
     * Tab opened by initDefaultEntry; it stays FRAG_MV when no params are given.
     */
    private var firstType: CreateEntryType = CreateEntryType.FRAG_MV
    
    /**
     * When false, onSetupView removes the live label from the bar.
     */
    private var showLiveTab: Boolean = true
    
    /**
     * onSetupView adds this as a fragment, tagged with its class name, before the first switch;
     * switchEntry runs its eventCallbacks on each tab change.
     */
    private val commonProvider: MediaCommonProvider by lazy {
        val provider = MediaCommonProvider()
        val providerMarker = marker
        provider
    }
    
    private val marker = Marker()
    
    override fun getClickableIds(view: View): IntArray =
        intArrayOf(R.id.tvMV, R.id.tvClip, R.id.tvCamera, R.id.tvLive)
    
    /**
     * Clicking the tab already shown still restyles the labels and runs the provider callbacks,
     * but it changes no page.
     */
    override fun onClickId(id: Int) {
        when (id) {
            R.id.tvMV -> switchEntry(mvEntry)
            R.id.tvClip -> switchEntry(clipEntry)
            R.id.tvCamera -> switchEntry(cameraEntry)
            R.id.tvLive -> switchEntry(liveEntry)
        }
    }
    
    /**
     * Needs the view, so it runs only from onSetupView or later. With hideBottomTab, bgMenu
     * becomes INVISIBLE and keeps its space, while the labels and line are removed from the
     * layout.
     */
    private fun initDefaultEntry() {
        if (hideBottomTab) {
            requireView().findViewById<View>(R.id.bgMenu).visibility =
                View.INVISIBLE
            requireView().findViewById<View>(R.id.llEntry).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.vLine).visibility =
                View.GONE
        }
        // FRAG_CLIP opens the clip tab, FRAG_LIVE the live tab, every other type the MV tab.
        when (firstType) {
            CreateEntryType.FRAG_LIVE -> switchEntry(liveEntry)
            CreateEntryType.FRAG_CLIP -> {
                // The referrer is tracked each time this runs, including when dispatchIntent runs
                // it again.
                EditTrackKits.trackCreateVideo(CreateReferrerType.CLIP)
                switchEntry(clipEntry)
            }
            else -> {
                EditTrackKits.trackCreateVideo(CreateReferrerType.MV)
                switchEntry(mvEntry)
            }
        }
    }
    
    /** The tab bar goes while a full-screen tab shows a panel down to it (the camera's props), and comes back after it. */
    fun setMenuVisible(visible: Boolean) {
        // Ignored while the bar is hidden for the whole screen, so no page can bring it back, and
        // also while isAvailable is false.
        if (hideBottomTab || !isAvailable) return
        requireView().findViewById<View>(R.id.llEntry).visibility = if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.vLine).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * First restyles the labels and runs the provider callbacks. Only when the target page differs
     * from currentFrag does it run one transaction that hides the old page and shows or adds the
     * new one.
     */
    private fun switchEntry(entity: MenuEntryEntity) {
        selectedTab?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        selectedTab?.setTextColor(Color.argb(128, 255, 255, 255))
        
        
        // MV and clip make bgMenu VISIBLE. Camera and every other entry, the live tab among them,
        // make it INVISIBLE, which hides it but keeps its space. bgBottom is GONE in all four
        // branches.
        when (entity) {
            
            mvEntry -> {
                
                requireView().findViewById<View>(R.id.bgBottom).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.bgMenu).visibility =
                    View.VISIBLE
                
                requireView().findViewById<TextView>(R.id.tvMV)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                requireView().findViewById<TextView>(R.id.tvMV)
                    .setTextColor(Color.WHITE)
                
                selectedTab = requireView().findViewById(R.id.tvMV)
            }
            
            clipEntry -> {
                requireView().findViewById<View>(R.id.bgBottom)
                    .visibility = View.GONE
                requireView().findViewById<View>(R.id.bgMenu)
                    .visibility = View.VISIBLE
                
                requireView().findViewById<TextView>(R.id.tvClip)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                requireView().findViewById<TextView>(R.id.tvClip)
                    .setTextColor(Color.WHITE)
                
                selectedTab = requireView().findViewById(R.id.tvClip)
            }

            cameraEntry -> {
                requireView().findViewById<View>(R.id.bgBottom).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.bgMenu).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.tvCamera)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                requireView().findViewById<TextView>(R.id.tvCamera)
                    .setTextColor(Color.WHITE)
                selectedTab = requireView().findViewById(R.id.tvCamera)
            }
            
            else -> {
                
                requireView().findViewById<View>(R.id.bgBottom).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.bgMenu).visibility =
                    View.INVISIBLE
                
                requireView().findViewById<TextView>(R.id.tvLive)
                    .setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                requireView().findViewById<TextView>(R.id.tvLive)
                    .setTextColor(Color.WHITE)
                
                selectedTab = requireView().findViewById(R.id.tvLive)
            }
        }
        
        val activeFrag = entity.frag
        // Callbacks get (old, new) only once a page has been shown, so the first switch fires
        // none. They also run when the same tab is picked again, because this comes before the
        // sameness check below.
        if (currentFrag != null && activeFrag != null) {
            // 让通过MediaCommonProvider注册事件的Fragment收到事件
            commonProvider.eventCallbacks.forEach {
                it.accept(currentFrag!!, activeFrag)
            }
        }
        
        if (activeFrag != null && currentFrag != activeFrag) {
            // 当前所显示的fragment与目标fragment必须不相同
            getTheFragmentManager().beginTransaction().apply {
                currentFrag?.run { hide(this) }
                when {
                    // A page added once is only hidden and shown afterwards, so its state survives
                    // tab changes and its arguments are set only on the first add.
                    activeFrag.isAdded -> show(activeFrag)
                    
                    else -> {
                        // 非初始化动态添加的Fragment到视图树
                        when (activeFrag) {
                            mvEntry.frag, clipEntry.frag ->
                                add(R.id.flAlbums, activeFrag)
                            
                            
                            else -> {
                                // Only full-screen pages get bottomHeight, and only on their first
                                // add. For example, with a fitted bottomHeight of 400, the camera
                                // page receives 400.
                                if (bottomHeight > 0) {
                                    activeFrag.putArgument("bottomHeight", bottomHeight)
                                }
                                add(R.id.flFullscreen, activeFrag)
                            }
                        }
                        // Only MV and clip have a title, so the exposure event is sent once per
                        // page, on its first add, and never for camera or live.
                        getFragTitle(activeFrag)?.let {
                            // 首次曝光前先登记默认来源
                            if (!EventCollector.isRegistered(SensorEntity.ShootPageExposure::class.java)) {
                                // The first exposure registers the event type and collects
                                // CreateReferrerType.OTHER as its referrer. onFinishing
                                // unregisters the type, so the next opening starts over.
                                val referrer = mapOf("create_referrer" to CreateReferrerType.OTHER.value)
                                EventCollector.register(true, SensorEntity.ShootPageExposure::class.java)
                                EventCollector.collect(SensorEntity.ShootPageExposure::class.java, referrer)
                            }
                            EditTrackKits.statisticsAPI.postSensorData(
                                EventCollector.collect(
                                    SensorEntity.ShootPageExposure::class.java,
                                    mapOf("page_name" to it)
                                )
                            )
                        }
                    }
                }
                // Commits synchronously, so the page is attached before currentFrag is updated.
                // Allowing state loss means a switch after the state is saved does not throw.
                commitNowAllowingStateLoss()
                
                // mode becomes null for camera and live, because getFragTitle names only MV and
                // clip.
                EditTrackKits.mode = getFragTitle(activeFrag)
                currentFrag = activeFrag
                
                // 移动高亮显示区域
                requireView().findViewById<LinearLayout>(R.id.llEntry).post(EntrySlideRunnable(this@MediaCreateEntryFragment))
            }
        }
    }
    
    /** 根据子Fragment的实例，获取一个名 */
    private fun getFragTitle(v: BaseFragment?): String? = when (v) {
        // Matches by the entries' page instances; camera, live and null all fall to null.
        mvEntry.frag -> getAppString(R.string.media_bottom_photo_mv_tab)
        clipEntry.frag -> getAppString(R.string.media_bottom_edit_tab)
        else -> null
    }
    
    /**
     * Null params leave the current values unchanged. The live tab is forced on when the first
     * page is live, so the tab being opened stays in the bar.
     */
    private fun applyParams(params: OpenCreateEntryParams?) {
        params?.let {
            firstType = it.firstFrag
            it.groupId
            this.showLiveTab =
                it.isShowLiveTab || it.firstFrag == CreateEntryType.FRAG_LIVE
            this.hideBottomTab = it.isHideBottomTab
        }
    }
    
    override fun bindLayout() = R.layout.media_frag_create_entry
    
    /**
     * When the intent carries OpenCreateEntryParams and params?.groupId is null or empty, the new
     * params are applied and the first tab is chosen again before the base class handles the
     * intent. If that groupId is set, it returns false without passing the intent on. Intents
     * without these params go straight to the base class.
     */
    override fun dispatchIntent(
        spread: Boolean,
        receiver: Class<out ViewComponent>?,
        intent: Intent,
    ): Boolean {
        (intent.getSerializableExtra("create_entry_params") as? OpenCreateEntryParams)?.run {
            val sequence = params?.groupId
            if (sequence.isNullOrEmpty()) {
                isHideBottomTab = params?.isHideBottomTab == true
                applyParams(this)
                initDefaultEntry()
            }
            else {
                return false
            }
        }
        return super.dispatchIntent(spread, receiver, intent)
    }
    
    /**
     * Drops the three tracking event types, so a later opening registers the exposure referrer
     * again.
     */
    override fun onFinishing() {
        super.onFinishing()
        EventCollector.unregister(
            SensorEntity.ShootPageExposure::class.java,
            SensorEntity.ShootButtonClick::class.java,
            SensorEntity.EnterCreatePage::class.java
        )
    }
    
    /**
     * Runs before the view exists, so params and the flags are ready for onSetupView and for the
     * lazy liveEntry.
     */
    override fun onPreload(context: Context, saved: Bundle?) {
        super.onPreload(context, saved)
        pendingFeatures(512)
        params = getArgument("create_entry_params", null)
        applyParams(params)
    }
    
    /**
     * Order matters: the provider is attached first, then the labels are set and the bar layout is
     * fitted, and only then does initDefaultEntry make the first switch.
     */
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        getTheFragmentManager().beginTransaction().apply {
            add(commonProvider, MediaCommonProvider::class.java.name)
            commitNowAllowingStateLoss()
        }
        
        // Only the MV and clip labels get text here; the camera and live labels keep their layout
        // text.
        requireView().findViewById<TextView>(R.id.tvMV).text = mvEntry.name
        requireView().findViewById<TextView>(R.id.tvClip).text = clipEntry.name
        
        if (!showLiveTab)
            requireView().findViewById<LinearLayout>(R.id.llEntry).removeView(requireView().findViewById<View>(R.id.tvLive))
        
        // With the bar hidden and live opened first, no fitting happens and bottomHeight stays 0.
        if (hideBottomTab && firstType == CreateEntryType.FRAG_LIVE) {//不适配
        }
        else {
            // If the given real screen is taller than what SystemInfo reports, its height is used
            // for fitting. The width always comes from SystemInfo.
            val screenRealSize = params?.cameraParams?.getScreenRealSize()
            val currentScreenSize = SystemInfo.getScreenSize(appContext)
            if (screenRealSize != null)
                if (screenRealSize.height > currentScreenSize.height)
                    currentScreenSize.set(currentScreenSize.width, screenRealSize.height)
            
            // 0.5625 is 9/16; fitting runs only when ratio() falls more than 0.01 below it.
            val ratio = 0.5625f - currentScreenSize.ratio()
            if (ratio > 0.01f)//手机判定是否需要适配
            {
                val barHeight = SystemInfo.getStatusBarHeight(appContext)//计算出状态栏高度
                // Height beyond a full-width 16:9 area. For example, 1080x2400 gives 2400 - 1080 *
                // 16 / 9 = 2400 - 1920 = 480 px.
                val offsetHeight = currentScreenSize.height.toFloat() - currentScreenSize.width.toFloat() * 16 / 9f
                val constraintApply = ConstraintSet()
                constraintApply.clone(requireView().findViewById<ConstraintLayout>(R.id.rootConstraint))
                
                val bgMenuOriginHeight = ViewUtils2.dpToPx(appContext, 52f)
                
                // What is left after the 16:9 area, the status bar and the bar's own 52dp. With
                // 1080x2400, barHeight 80 and 52dp at 156 px, this is 2400 - 1920 - 80 - 156 =
                // 244.
                val height =
                    (currentScreenSize.height - (currentScreenSize.width * 16 / 9f).toInt() - barHeight - bgMenuOriginHeight)
                
                logcat.debug("offsetHeight=$offsetHeight, barHeight=$barHeight, bgMenuOriginHeight=$bgMenuOriginHeight")
                // Branches run from the most spare height to the least, and the first match wins.
                when {
                    // There is room for both the status bar and the bar. bgMenu grows to height
                    // plus 52dp (244 + 156 = 400 in the example), and flFullscreen's top is
                    // re-tied to the parent top.
                    offsetHeight > barHeight + bgMenuOriginHeight -> {
                        bottomHeight = height + bgMenuOriginHeight
                        
                        constraintApply.constrainHeight(R.id.bgMenu, bottomHeight)
                        
                        constraintApply.clear(R.id.flFullscreen, TOP)
                        
                        // Only when SystemInfo's device check passes, a static platform feature
                        // check is called by reflection. Any exception is logged and counts as
                        // false, including a null result that fails on !!.
                        val isSupport = if (SystemInfo.isVivo()) {
                            try {
                                ReflectType.fromName("android.util.FtFeature").invokeStatic<Boolean>(
                                    "isFeatureSupport", 0x00000020
                                )!!
                            } catch (e: Exception) {
                                SystemInfo.log.log(LoggerLevel.ERROR, e)
                                false
                            }
                        }
                        else false
                        // ConstraintSet's parent id is 0, so flFullscreen's top sits at the parent
                        // top when the feature is supported, and barHeight below it otherwise.
                        when {
                            isSupport -> //默认播放视频的高低
                                constraintApply.connect(R.id.flFullscreen, TOP, 0, TOP, 0)
                            else -> //默认播放视频的高低
                                constraintApply.connect(R.id.flFullscreen, TOP, 0, TOP, barHeight)
                        }
                        constraintApply.applyTo(requireView().findViewById<ConstraintLayout>(R.id.rootConstraint))
                    }
                    
                    
                    // Extra height between 52dp and the status bar plus 52dp: bgMenu takes all of
                    // it. For example, 1080x2100 gives 180 px.
                    offsetHeight > bgMenuOriginHeight -> {
                        bottomHeight = offsetHeight.toInt()
                        constraintApply.constrainHeight(R.id.bgMenu, bottomHeight)
                        constraintApply.applyTo(requireView().findViewById<ConstraintLayout>(R.id.rootConstraint))
                    }
                    
                    // Extra height between the status bar and 52dp: bgMenu keeps 52dp, and
                    // flFullscreen's bottom is tied to bgMenu's bottom. An offset of 100 with 80
                    // and 156 lands here.
                    offsetHeight > barHeight -> {
                        bottomHeight = bgMenuOriginHeight
                        constraintApply.clear(R.id.flFullscreen, ConstraintSet.BOTTOM)
                        
                        constraintApply.connect(
                            R.id.flFullscreen,
                            ConstraintSet.BOTTOM,
                            requireView().findViewById<View>(R.id.bgMenu).id,
                            ConstraintSet.BOTTOM,
                            0
                        )
                        constraintApply.applyTo(requireView().findViewById<ConstraintLayout>(R.id.rootConstraint))
                    }
                    
                    else -> {
                        // Extra height up to the status-bar height: flFullscreen's top moves down
                        // by all of it, and bottomHeight stays 0.
                        constraintApply.clear(R.id.flFullscreen, TOP)
                        constraintApply.connect(
                            R.id.flFullscreen,
                            TOP,
                            0,
                            TOP,
                            offsetHeight.toInt()
                        )
                        constraintApply.applyTo(requireView().findViewById<ConstraintLayout>(R.id.rootConstraint))
                    }
                }
            }
        }
        
        // Runs after the fitting, so a full-screen first page is added with its final
        // bottomHeight.
        initDefaultEntry()
    }
    
    private class Marker
}
