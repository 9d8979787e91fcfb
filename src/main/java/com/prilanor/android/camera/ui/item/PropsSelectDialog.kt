/*
 * A bottom-sheet dialog for picking camera props. After a short delay it loads prop categories
 * from the server, puts two local tabs in front of them and fills a ViewPager whose pages each
 * carry one category id. Selection, batch-delete and invalidation news arrive through callbacks
 * registered on the camera provider in onSetupView and removed in onPerformExit. These callbacks
 * keep selectedProp as the record of the chosen prop and drive the collect/clock-text panel and
 * the background page. The collect button and the clock-text switch act on that record or on the
 * provider's current prop. Panel changes animate under lock/unlock only while the dialog is
 * visible to the user; otherwise they are set directly.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.camera.provider.obtainCameraProvider
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.app.annotation.WindowAnimator
import app.dialog.BaseDialog as DialogBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.PropsTitleEntity
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.camera.ui.event.PropBatchFavoriteEvent
import com.prilanor.android.camera.ui.event.PropSelectedEvent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.faceunity.FURenderer
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import java.io.Serializable
import com.prilanor.android.camera.http.PropHttpClient
import app.common.core.camera.callback.MakeupListener
import com.prilanor.android.camera.provider.PropEventCallback
import com.prilanor.android.camera.ui.PropVisibilityListener
import com.prilanor.android.utils.AppContextProvider
import app.pager.DialogPage
import app.pager.DeferredCallTask as LayoutSetupTask
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.app.pager.FragmentPagerBase
import com.prilanor.android.common.widget.anim.ObjectAnimatorWrapper
import app.video.animation.ValueAnimatorWrapper
import com.prilanor.android.utils.StringUtils
import app.util.dp as dpF

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class PropsSelectDialog : LocalPagerDialogBase() {

    /**
     * Created on first use. The HTTP client is taken from the provider, so reading it also creates
     * the provider.
     */
    private val pagerAdapter by lazy { PropsPagerAdapter(this) }
    private val cameraProvider: CameraProvider by lazy { obtainCameraProvider(this) }
    private val httpClient: PropHttpClient by lazy { cameraProvider.httpClient }
    /**
     * There is one background page per dialog. PropBgRunnable adds it to flPropBg, and its class
     * name serves as its fragment tag wherever it is looked up.
     */
    internal val propBgPager: CameraPropBgPager by lazy { CameraPropBgPager() }

    var visibilityListener: PropVisibilityListener? = null

    /**
     * The prop currently selected in the panel, or null. It is replaced on each selection event
     * and cleared on deselect, on invalidation and on an already-cleared prop.
     */
    private var selectedProp: SelectedPropState? = null
    /**
     * Built on the first animated favourite change and reused afterwards.
     */
    private var favoriteAnim: ValueAnimatorWrapper? = null
    var pendingState: PropPendingState? = null
    var pendingUpdate = false

    override fun bindLayout(): Int = R.layout.dialog_camera_props_select_layout

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // These three registrations are undone in onPerformExit. The callback objects are
        // properties declared further down, but property initialisers run at construction, so they
        // exist before this runs.
        cameraProvider.propEventDelegate.addPropEventCallback(propEventCallback)
        cameraProvider.addControllerCallback(propStateCallback)
        cameraProvider.addOnItemLoadCallback(itemLoadCallback)

        requireView().findViewById<FrameLayout>(R.id.flContainer).apply {
            val lp = layoutParams
            // The prop area takes 48% of the display height; for example, a 2000 px display gives
            // 960 px.
            lp.height = (DensityUtils.getDisplayRect(this).height() * 0.48F).toInt()
            layoutParams = lp
        }

        requireView().findViewById<RelativeLayout>(R.id.containerView).isClickable = false

        cancelable = true
        dismissOnTouch = true

        // (the page base has no corner/status-bar style: flContainer's own background below
        // rounds the panel's top corners)

        this.view?.post(LayoutSetupTask(this))

        setDimAlpha(0F)

        // A translucent black is used for the camera consumer and a more opaque one for any other
        // consumer.
        var bgColor = 0xB3000000U
        if (cameraProvider.consumer !== EffectConsumer.CAMERA) {
            bgColor = 0xF2000000U
        }
        requireView().findViewById<FrameLayout>(R.id.flContainer).background = DrawableCreator.Builder()
            .setSolidColor(bgColor.toInt())
            .setCornersRadius(0F, 0F, 10F.dpF, 10F.dpF)
            .build()


        // Only after the delayed post does the pager get its adapter and the tab strip bind to it.
        // loadTitles runs last, so the strip is already bound when resetItems fills the tabs.
        postVisibleDelay({
            requireView().findViewById<ViewPager>(R.id.vpProp).apply {
                adapter = pagerAdapter
            }
            requireView().findViewById<PagerSlidingTabStrip>(R.id.tabProp)
                .setViewPager(requireView().findViewById<ViewPager>(R.id.vpProp))
            loadTitles()
        }, 300)
    }

    private fun loadTitles() {
        // The loading view stays until either callback hides it. The scene sent is the consumer's
        // value.
        requireView().findViewById<View>(R.id.dialogLoading).visibility = View.VISIBLE
        val scene = cameraProvider.consumer.value
        httpClient.engine.get(httpClient.generateAPIUrl("props/categories"), hashMapOf("scene" to scene), object : HttpClientBase.ArrayCallback<PropsTitleEntity>() {

            override fun onSuccess(list: List<PropsTitleEntity>, extra: String?) {
                requireView().findViewById<View>(R.id.dialogLoading).visibility = View.GONE
                val titleEntityList = ArrayList<PropsTitleEntity>()
                // Two local tabs with ids "1" and "2" always come first, so server categories
                // start at index 2. For example, three server categories give five tabs.
                titleEntityList.add(PropsTitleEntity("1", "我的"))
                titleEntityList.add(PropsTitleEntity("2", "收藏"))
                // Each server entry is copied into a new entity that keeps only its id and name.
                ArrayList<PropsTitleEntity>(list.count()).run {
                    list.forEach { add(PropsTitleEntity(it.id, it.name)) }
                    titleEntityList.addAll(this)
                }

                // Tab titles and the entities handed to each page as data are set together, in the
                // same order.
                pagerAdapter.resetItems(titleEntityList.map { it.name }, ArrayList<Serializable>(titleEntityList))

                // lastSubMakeupId takes the first server category id, and lastMakeupId copies it
                // only while lastHairId is non-empty. With an empty list, neither changes.
                if (list.size > 0) {
                    cameraProvider.lastSubMakeupId = list.first().id
                    if (cameraProvider.lastHairId.isNotEmpty()) {
                        cameraProvider.lastMakeupId = cameraProvider.lastSubMakeupId
                    }
                }
                // A stored lastBeautyId reopens its tab: the first item whose entity has that id
                // is selected without smooth scrolling, and with no match the pager stays where it
                // is. The id is then cleared unless lastFilterId is set. Without a stored id, the
                // first server category (index 2) opens when one exists.
                if (cameraProvider.lastBeautyId.isNotEmpty()) {
                    run {
                        pagerAdapter.items.forEachIndexed { index, dataCell ->
                            if (((dataCell as com.prilanor.android.data.KeyValuePair<*, *>).value as PropsTitleEntity).id == cameraProvider.lastBeautyId) {
                                requireView().findViewById<ViewPager>(R.id.vpProp).setCurrentItem(index, false)
                                // return@run leaves only the search, so the lastFilterId check
                                // below still runs.
                                return@run
                            }
                        }
                    }
                    if (cameraProvider.lastFilterId.isEmpty()) {
                        cameraProvider.lastBeautyId = ""
                    }
                } else {
                    if (pagerAdapter.items.size > 2) {
                        requireView().findViewById<ViewPager>(R.id.vpProp).setCurrentItem(2, false)
                    }
                }
            }

            override fun onError(error: ClientError?): Boolean {
                requireView().findViewById<View>(R.id.dialogLoading).visibility = View.GONE
                // On failure, a retry state view replaces the loading view. Its button hides the
                // view and calls loadTitles again, so each retry repeats the same request.
                requireView().findViewById<StateView>(R.id.svRefresh).apply {
                    visibility = View.VISIBLE

                    setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    setEmotionVisible(false)
                    btnAction.background = DrawableCreator.Builder()
                        .setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22F).toFloat())
                        .build()
                    tvPrompt.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    tvPrompt.text = "网络不给力，请点击重试"
                    btnAction.text = "重新加载"
                    tvDesc.visibility = View.GONE
                    btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    btnAction.visibility = View.VISIBLE
                    btnAction.setOnClickListener {
                        // Retry: the state view goes and the categories load again.
                        visibility = View.GONE
                        loadTitles()
                    }
                }
                // The base error handling still runs after the state view is set up.
                return super.onError(error)
            }
        })
    }

    /**
     * Hides the background frame with a 300 fade and a 10 dp slide down while the dialog is
     * visible to the user, or at once otherwise. onHide runs after the frame is GONE. If the frame
     * is not VISIBLE on entry, nothing happens and onHide is never called.
     */
    private fun hidePropBgPager(onHide: () -> Unit = {}) {
        if (requireView().findViewById<FrameLayout>(R.id.flPropBg).visibility != View.VISIBLE) return
        if (isVisibleToUser) {
            ObjectAnimatorWrapper()
                .apply {
                    setTarget(findViewById<FrameLayout>(R.id.flPropBg))
                    duration = 300
                    alpha = floatArrayOf(1F, 0F)
                    translationY = floatArrayOf(0F, DensityUtils.dp2px(theActivity, 10F).toFloat())

                    interpolator = android.view.animation.DecelerateInterpolator()
                    // The lock spans the animation's length; onAnimEnd unlocks before calling
                    // onHide.
                    onAnimStart = {
                        lock(300)
                    }
                    onAnimEnd = {
                        requireView().findViewById<FrameLayout>(R.id.flPropBg).visibility = View.GONE
                        unlock()
                        onHide()
                    }
                }.start()
        } else {
            // When the dialog is not visible, the panel is set GONE without animation and onHide
            // runs at once.
            requireView().findViewById<FrameLayout>(R.id.flPropBg).visibility = View.GONE
            onHide()
        }
    }

    /**
     * Acts only when the page has been added. The fragment is hidden after the frame's hide
     * finishes, and only while the page is available; hiding it also fires the onHiddenChanged
     * callback that PropBgRunnable attached.
     */
    internal fun hidePropBgPagerIfAdded() {
        if (theFragmentManager.findFragmentByTag(propBgPager.javaClass.name) != null) {
            hidePropBgPager {
                theFragmentManager.beginTransaction().apply {
                    if (propBgPager.isAvailable) hide(propBgPager)
                }.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Fades the clock-text row in and slides it up 10 dp. The row turns VISIBLE at animation start
     * so it rises from alpha 0. Passing isNeedLock as false lets a caller that already runs its
     * own locked animation avoid a second lock.
     */
    private fun showClockSwitchText(isNeedLock: Boolean) {
        if (isVisibleToUser) {
            ObjectAnimatorWrapper()
                .apply {
                    setTarget(findViewById<BLLinearLayout>(R.id.llChangeClockText))
                    duration = 300
                    alpha = floatArrayOf(0F, 1F)
                    translationY = floatArrayOf(DensityUtils.dp2px(theActivity, 10F).toFloat(), 0F)

                    interpolator = android.view.animation.DecelerateInterpolator()
                    onAnimStart = {
                        if (isNeedLock) { lock(300) }
                        requireView().findViewById<BLLinearLayout>(R.id.llChangeClockText).visibility = View.VISIBLE
                    }
                    onAnimEnd = {
                        if (isNeedLock) { unlock() }
                    }
                }.start()
        } else {
            requireView().findViewById<BLLinearLayout>(R.id.llChangeClockText).visibility = View.VISIBLE
        }
    }

    /**
     * Mirror of showClockSwitchText: the row turns GONE only at animation end, so it stays on
     * screen while it fades.
     */
    private fun hideClockSwitchText(isNeedLock: Boolean) {
        if (isVisibleToUser) {
            ObjectAnimatorWrapper()
                .apply {
                    setTarget(findViewById<BLLinearLayout>(R.id.llChangeClockText))
                    duration = 300
                    alpha = floatArrayOf(1F, 0F)
                    translationY = floatArrayOf(0F, DensityUtils.dp2px(theActivity, 10F).toFloat())

                    interpolator = android.view.animation.DecelerateInterpolator()
                    onAnimStart = {
                        if (isNeedLock) { lock(300) }
                    }
                    onAnimEnd = {
                        requireView().findViewById<BLLinearLayout>(R.id.llChangeClockText).visibility = View.GONE
                        if (isNeedLock) { unlock() }
                    }
                }.start()
        } else {
            requireView().findViewById<BLLinearLayout>(R.id.llChangeClockText).visibility = View.GONE
        }
    }

    /**
     * Mirrors renderer prop loading in the parent's loading indicator. The delayed hide after 10 *
     * 1000 clears the indicator even when neither success nor error arrives.
     */
    private val itemLoadCallback = object : FURenderer.OnItemLoadCallback {
        override fun onLoadPropStart() {
            parentComponent?.showLoading("")
            postDelay({
                this@PropsSelectDialog.parentComponent?.hideLoading()
            }, 10 * 1000)
        }

        override fun onLoadPropSuccess() {
            parentComponent?.hideLoading()
        }

        override fun onLoadError() {
            parentComponent?.hideLoading()
        }
    }

    private val propEventCallback = object : PropEventCallback {
        // When the selected prop is among the deleted ids, it is marked not collected and the
        // button resets without animation; the first match ends the call.
        override fun onPropBatchDelete(event: PropBatchFavoriteEvent) {
            selectedProp?.also { propState ->
                event.propIds.forEach {
                    if (it == propState.propId) {
                        propState.collected = false
                        this@PropsSelectDialog.updateFavoriteStatus(false, false)
                        return
                    }
                }
            }
        }

        // Deselection clears the record and hides the panel. Selection rebuilds the record, then
        // updates the collect button, the clock row, the background page and finally the renderer,
        // in that order.
        override fun onPropSelectEvent(event: PropSelectedEvent) {
            if (!event.isSelected) {
                selectedProp = null
                hideCollectPanel()
            } else {
                val entity = event.extraData

                // Re-selecting the same prop id only replaces the record, with fresh favourite and
                // music flags, and returns. Views, background and renderer are left unchanged.
                if (selectedProp != null && selectedProp?.propId == entity.id) {
                    selectedProp = SelectedPropState(event.categoryId, entity.id, entity.favorite, entity.musicInfo?.url.isNullOrEmpty() == false)
                    return
                }

                selectedProp = SelectedPropState(event.categoryId, entity.id, entity.favorite, entity.musicInfo?.url.isNullOrEmpty() == false)
                selectedProp?.apply {
                    updateFavoriteStatus(collected, false)
                }

                // The clock row shows for clock props unless their clock text list is empty. A
                // null resource or a null list still counts as showable, because null != true. For
                // example, clockTexts = [] gives false and clockTexts = null gives true.
                val show = entity.isIsClock && entity.clockResourceEntity?.clockTexts?.isEmpty() != true
                val ll = requireView().findViewById<LinearLayout>(R.id.llCollectAndClockText)

                // If the panel is already up, only the clock row changes, under its own lock. If
                // the panel is hidden, it fades in holding the lock, and the clock row is set with
                // isNeedLock false so the lock is taken once.
                if (ll.visibility == View.VISIBLE) {
                    val isShowing = requireView().findViewById<BLLinearLayout>(R.id.llChangeClockText).visibility == View.VISIBLE
                    if (isShowing != show) {
                        if (show) {
                            showClockSwitchText(true)
                        } else {
                            hideClockSwitchText(true)
                        }
                    }
                } else {
                    // When the dialog is not visible to the user, only the panel's own visibility
                    // is set here, without animation.
                    if (!isVisibleToUser) {
                        ll.visibility = View.VISIBLE
                    } else {
                        ObjectAnimatorWrapper()
                            .apply {
                                setTarget(ll)
                                duration = 300
                                alpha = floatArrayOf(0F, 1F)
                                translationY = floatArrayOf(DensityUtils.dp2px(theActivity, 10F).toFloat(), 0F)

                                interpolator = android.view.animation.DecelerateInterpolator()
                                onAnimStart = {
                                    lock(300)
                                    requireView().findViewById<BLLinearLayout>(R.id.llCollect).visibility = View.VISIBLE
                                    ll.visibility = View.VISIBLE
                                }
                                onAnimEnd = {
                                    unlock()
                                }
                            }.start()
                        if (show) {
                            showClockSwitchText(false)
                        } else {
                            hideClockSwitchText(false)
                        }
                    }
                }

                // A prop with a backdrop URL shows the background page (type 0), and one without
                // hides it (type 1). Both are posted as a PropBgRunnable rather than run inline.
                if (entity.backdropUrl.isNullOrEmpty()) {
                    AppContextProvider.post(this@PropsSelectDialog, PropBgRunnable(1, this@PropsSelectDialog))
                } else {
                    AppContextProvider.post(this@PropsSelectDialog, PropBgRunnable(0, this@PropsSelectDialog))
                }
                // The renderer switches last, after the panel reflects the new record.
                cameraProvider.switchProp(entity, true)
            }
        }
    }

    /**
     * With animate false, the final look is set directly. With animate true, the final icon and
     * text are set, then llCollect's width animates between 78 dp and 94 dp: narrow to wide when
     * collected, wide to narrow when not. The running animation is cancelled first, so a quick
     * second change restarts from its own start value.
     */
    private fun updateFavoriteStatus(favorite: Boolean, animate: Boolean) {
        if (!animate) {
            updateFavoriteView(favorite)
        } else {
            if (null == favoriteAnim) {
                // Built once, with a value listener that writes each animated int into llCollect's
                // width and requests layout. Later calls only retarget and restart it.
                favoriteAnim = ValueAnimatorWrapper()
                favoriteAnim?.setUpdateTarget(intArrayOf(DensityUtils.dp2px(appContext, 78F), DensityUtils.dp2px(appContext, 94F)))
                favoriteAnim?.duration = 300
                favoriteAnim?.setInterpolator(DecelerateInterpolator())
                favoriteAnim?.addValueListener {
                    requireView().findViewById<BLLinearLayout>(R.id.llCollect).apply {
                        layoutParams.width = it as Int
                        requestLayout()
                    }
                }
            }
            favoriteAnim?.let {
                it.cancel()
                // The width that updateFavoriteView snaps to is overwritten by the animator's
                // values while it runs.
                updateFavoriteView(favorite)
                val narrow = DensityUtils.dp2px(appContext, 78F)
                val wide = DensityUtils.dp2px(appContext, 94F)
                it.setUpdateTarget(if (favorite) intArrayOf(narrow, wide) else intArrayOf(wide, narrow))
                it.start()
            }
        }
    }

    /**
     * Collected gives a 94 dp width, the pressed icon and an amber label. Otherwise the button
     * gets 78 dp, the default icon and a white label. The width is assigned only when it differs.
     */
    internal fun updateFavoriteView(favorite: Boolean) {
        if (favorite) {
            if (requireView().findViewById<BLLinearLayout>(R.id.llCollect).layoutParams.width != DensityUtils.dp2px(appContext, 94F)) {
                requireView().findViewById<BLLinearLayout>(R.id.llCollect).layoutParams.width = DensityUtils.dp2px(appContext, 94F)
            }
            requireView().findViewById<ImageView>(R.id.ivCollect).setImageResource(R.drawable.ic_prop_collect_pre)
            requireView().findViewById<TextView>(R.id.tvCollect).apply {
                text = "已收藏"
                setTextColor(0xFFF9B404.toInt())
            }
        } else {
            if (requireView().findViewById<BLLinearLayout>(R.id.llCollect).layoutParams.width != DensityUtils.dp2px(appContext, 78F)) {
                requireView().findViewById<BLLinearLayout>(R.id.llCollect).layoutParams.width = DensityUtils.dp2px(appContext, 78F)
            }
            requireView().findViewById<ImageView>(R.id.ivCollect).setImageResource(R.drawable.ic_prop_collect_def)
            requireView().findViewById<TextView>(R.id.tvCollect).apply {
                text = "收藏"
                setTextColor(getAppColor(R.color.white))
            }
        }
    }

    /**
     * Each page is a PropsGeneralPager given the category id of its title entity. The data must be
     * a PropsTitleEntity, or the cast throws.
     */
    inner class PropsPagerAdapter(component: ViewComponent) : FragmentPagerBase(component) {
        override fun onCreate(position: Int, data: Serializable?): Fragment {
            val subId = (data as PropsTitleEntity).id
            return PropsGeneralPager().apply {
                categoryId = subId
            }
        }
    }

    /**
     * Visibility changes reach the external listener after the base class has handled them.
     */
    override fun onVisibilityChanged(visible: Boolean, other: Boolean) {
        super.onVisibilityChanged(visible, other)
        visibilityListener?.onVisibilityChanged(visible, other)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // This removes the event, controller and item-load callbacks registered in onSetupView.
        cameraProvider.propEventDelegate.removePropEventCallback(propEventCallback)
        cameraProvider.removeControllerCallback(propStateCallback)
        cameraProvider.itemLoadCallbacks.remove(itemLoadCallback)
    }

    /**
     * Invalidation clears the record, hides the background page through postVisible and hides the
     * panel. An already-cleared prop only clears the record.
     */
    private val propStateCallback = object : MakeupListener {
        override fun onInvalidateProp() {
            selectedProp = null
            postVisible {
                hidePropBgPagerIfAdded()
            }
            hideCollectPanel()
        }

        override fun onPropAlreadyCleared() {
            selectedProp = null
        }
    }

    /**
     * Hides the collect panel and the clock row together: at once when the dialog is not visible
     * to the user, otherwise after a 300 fade and slide down under lock. Does nothing when the
     * panel is not VISIBLE.
     */
    private fun hideCollectPanel() {
        val ll = requireView().findViewById<LinearLayout>(R.id.llCollectAndClockText)
        if (ll.visibility == View.VISIBLE) {
            if (!isVisibleToUser) {
                requireView().findViewById<BLLinearLayout>(R.id.llChangeClockText).visibility = View.GONE
                ll.visibility = View.GONE
            } else {
                ObjectAnimatorWrapper()
                    .apply {
                        setTarget(ll)
                        duration = 300
                        alpha = floatArrayOf(1F, 0F)
                        translationY = floatArrayOf(0F, DensityUtils.dp2px(theActivity, 10F).toFloat())

                        interpolator = android.view.animation.DecelerateInterpolator()
                        onAnimStart = {
                            lock(300)
                        }
                        onAnimEnd = {
                            requireView().findViewById<BLLinearLayout>(R.id.llChangeClockText).visibility = View.GONE
                            ll.visibility = View.GONE
                            unlock()
                        }
                    }.start()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Only ACTION_DOWN is examined, and false is returned on every path. A tap outside the collect
     * panel, the prop container and the background frame closes the dialog through finishDefault.
     * When a "propViewFrame" Rect tag exists, taps inside that rect also keep the dialog open.
     */
    override fun dispatchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val localVisibleRect = getTag("propViewFrame", null) as? Rect?
            localVisibleRect ?: run {
                if (DensityUtils.isPointInViews(event.x, event.y, findViewById<LinearLayout>(R.id.llCollectAndClockText),findViewById<FrameLayout>(R.id.flContainer),findViewById<FrameLayout>(R.id.flPropBg))) {
                    return false
                } else {
                    finishDefault()
                }
                return false
            }
            if (DensityUtils.isPointInRect(event.x, event.y, localVisibleRect)) {
                return false
            }

            if (DensityUtils.isPointInViews(event.x, event.y, findViewById<LinearLayout>(R.id.llCollectAndClockText),findViewById<FrameLayout>(R.id.flContainer),findViewById<FrameLayout>(R.id.flPropBg))) return false
            finishDefault()
        }
        return false
    }

    /**
     * Each dialog from getDialogs is closed before the base finish runs; a null result skips the
     * loop.
     */
    override fun finishWith(closedResult: Serializable?): DialogPage.FinishHandler {
        getDialogs()?.forEach {
            it.close()
        }
        return super.finishWith(closedResult)
    }

    /** The click runtime's hooks around the panel's button handlers (the dialog base has none). */
    fun onPreClick(action: widget.click.ClickAction) {}

    fun onPostClick(action: widget.click.ClickAction) {}

    /** The "none" button: the prop in use is taken off and the pages hear that nothing is selected. */
    fun onClickInvalidateProp() {
        cameraProvider.invalidateProp()
        cameraProvider.propEventDelegate.postPropSelectEvent(PropSelectedEvent(false))
    }

    /**
     * The collect button: a collected prop leaves the favourites, any other joins them (props/favorite
     * with its id and the scene); on success the button and the pages follow.
     */
    fun onHandleCollectClick() {
        // Without a selected prop, no request is sent. The record is captured here, so the
        // response updates this record even if another prop is selected meanwhile.
        val state = selectedProp ?: return
        val scene = cameraProvider.consumer.value
        val callback = object : HttpClientBase.VoidCallback() {
            override fun onSuccess() {
                // collected flips only on success, so a failed request leaves both the record and
                // the button unchanged.
                state.collected = !state.collected
                // Identity, not id, is compared. Re-selecting the same prop creates a new record,
                // and this response then leaves the button alone.
                if (isAvailable && selectedProp === state) updateFavoriteStatus(state.collected, true)
                // The favourite change is posted to listeners whether or not the button was
                // updated.
                cameraProvider.propEventDelegate.postPropFavoriteStatusChange(
                    com.prilanor.android.camera.ui.event.PropFavoriteEvent(state.categoryId, state.propId, state.collected)
                )
            }
        }
        if (state.collected) {
            httpClient.deleteFavoriteProps(arrayListOf(state.propId), scene, callback)
        } else {
            httpClient.engine.post(httpClient.generateAPIUrl("props/favorite"), hashMapOf("propsId" to state.propId, "scene" to scene), callback)
        }
    }

    /**
     * The clock text switch of a clock prop: the next of the prop's clock texts is used (the
     * renderer draws it when it loads the prop again).
     */
    fun onClickSwitchClockText() {
        val prop = cameraProvider.currentProp ?: return
        val texts = prop.clockResourceEntity?.clockTexts ?: return
        if (texts.isEmpty()) return
        // indexOf gives -1 when the current text is absent, so the first text is used. Otherwise
        // the index advances and wraps; for example, with 3 texts and the current one at index 2,
        // (2 + 1) % 3 = 0.
        val next = texts[(texts.indexOf(prop.clockResourceEntity?.clockText) + 1) % texts.size]
        OnClickSwitchClockText(this).invoke(next)
    }

    /**
     * Writes the chosen clock text into the current prop's clock resource and stores that resource
     * in clockTplResCache under the prop id. A null or empty text, or no current prop, changes
     * nothing.
     */
    inner class OnClickSwitchClockText(private val dialog: PropsSelectDialog): Function1<String?, Unit> {

        override fun invoke(clockText: String?) {
            if (clockText.isNullOrEmpty()) {
                return
            }
            dialog.cameraProvider.run {
                this.currentProp?.also { propResourceEntity ->
                    propResourceEntity.clockResourceEntity?.clockText = clockText
                    clockTplResCache.value[propResourceEntity.id] = propResourceEntity.clockResourceEntity
                }
            }
        }

    }

}
