/*
 * A panel anchored to the bottom of the screen that lets the user pick beauty and makeup effects,
 * choose makeup colours and set effect intensity. Its wiring is held back 300 ms after setup. The
 * tabbed pager is then filled from a "beautify/menu" HTTP request, the intensity bar reports to
 * this class, and onControlCallback is registered with the camera provider until onPerformExit
 * removes it. That callback shows and hides the intensity row and the colour strip and animates
 * intensity values. A colour the strip settles on goes back through colorIndexListener into the
 * selected sub-makeup and out to the provider's controller callbacks, and a touch outside the
 * panel's regions closes it.
 */
package com.prilanor.android.camera.ui.beautify

import com.prilanor.android.camera.provider.obtainCameraProvider
import app.common.core.camera.log.EffectLogger
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.camera.entity.CameraBeautifyMenuEntity
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.ui.beautify.adapter.ColorsSelectorAdapter
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.noober.background.drawable.DrawableCreator
import kotlinx.android.synthetic.main.pager_camera_beautify_select_layout.*

import app.log2.Logger
import app.common.core.camera.callback.MakeupListener
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.pager.FragmentPagerBase
import com.prilanor.android.camera.constant.BeautifyMenuType
import java.io.Serializable
import com.prilanor.android.camera.ui.PropVisibilityListener
import app.seek.config.TickProgressInfo as SeekChangeEvent
import app.seek.config.TickSeekListener as SeekChangeListener
import app.pager.DeferredCallTask as LayoutSetupTask
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.common.widget.anim.ObjectAnimatorWrapper
import app.video.animation.ValueAnimatorWrapper
import com.prilanor.android.utils.ViewUtils

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT)
class CameraBeautifyControlDialog : LocalPagerDialogBase(), SeekChangeListener {

    /**
     * Resolved on first access, so the provider is looked up once per dialog; httpClient and the
     * colour handling below all reach the camera through it.
     */
    val provider by lazy { obtainCameraProvider(this) }
    private val httpClient by lazy { provider.httpClient }
    private val tabAdapter by lazy { TabAdapter(this) }

    /** A back press by the user closes the panel (and keeps the page under it). */
    var hideOrKeepPrevious = false

    /** The tabs of beautify/menu: the whole makeups, or the beauty items of the tab's type. */
    inner class TabAdapter(component: ViewComponent) : FragmentPagerBase(component) {
        /**
         * data must be a CameraBeautifyMenuEntity, as loadBeautifyMenu supplies, or the cast
         * throws. A MAKEUP type gets the makeup pager; every other type gets a beauty pager with
         * the type passed under the "type" argument.
         */
        override fun onCreate(position: Int, data: Serializable?): Fragment {
            val type = (data as CameraBeautifyMenuEntity).type
            if (type == BeautifyMenuType.MAKEUP.type) return CameraMakeupPager()
            return CameraBeautifyPager().apply { putArgument("type", type) }
        }
    }
    var visibilityListener: PropVisibilityListener? = null
    /**
     * Holds the colours of the sub-makeup last set by onSubMakeupSet, which also stores that
     * entity as selectedEntity.
     */
    val colorsAdapter by lazy { ColorsSelectorAdapter(this) }

    /**
     * A click only scrolls the strip to the tapped colour; applying it is left to
     * colorIndexListener once the layout manager reports the new position.
     */
    var colorClickListener = OnItemClickListener<List<Int>> { _, pos ->
        rvColorSelector.smoothScrollToPosition(pos)
    }

    val colorIndexListener = object : OverLayoutManager.OnPositionChangedListener {
        // Acts only when the selected entity has doubleColors, a non-empty colorParamKey and a
        // colour at this position; with 3 colours, position 3 is ignored. The colour array is
        // stored in paramMap under the key, passed to fuManager.setMakeupItemColor, and then each
        // controller callback gets onSubMakeupColorChanged with the entity and position.
        override fun onPositionChanged(position: Int) {
            val selected = colorsAdapter.selectedEntity
            if(selected?.doubleColors != null) {
                provider.run {
                    EffectLogger.log("updateSubMakeupColorIndex", "", logTag)
                    val entity = colorsAdapter.selectedEntity!!
                    val key = entity.colorParamKey
                    if (!key.isNullOrEmpty() && entity.doubleColors != null && entity.doubleColors!!.size > position) {
                        entity.paramMap.put(key, entity.doubleColors!![position].toDoubleArray())
                        fuManager.setMakeupItemColor(key, entity.doubleColors!![position].toDoubleArray())
                        controllerCallbacks.forEach { it.onSubMakeupColorChanged(entity, position) }
                    }
                }
            }
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        container?.isClickable = false
        // Set here so that back presses take the closing branch in onBackPressed.
        hideOrKeepPrevious = true
        gravity = Gravity.BOTTOM
        // Posted to the view's queue, so the task runs after this setup method has returned.
        this.view?.post(LayoutSetupTask(this))

        // Everything below runs 300 ms later, after the panel has been set up. The adapter is
        // attached before setViewPager so the tab strip can read the pages. The page listener is
        // added before the menu is requested.
        postVisibleDelay(Runnable {
            vpBeautify.requestDisallowInterceptTouchEvent(true)
            vpBeautify.adapter = tabAdapter
            tabBeautify.setViewPager(vpBeautify)
            sbBeautify.setOnSeekChangeListener(this@CameraBeautifyControlDialog)
            provider.addControllerCallback(onControlCallback)
            vpBeautify.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Another tab: the colour strip and the intensity bar of the last one close.
                override fun onPageSelected(position: Int) {
                    hideColors()
                    provider.hideSeekBar()
                }
            })
            loadBeautifyMenu()
            rvColorSelector.adapter = colorsAdapter
            colorsAdapter.addOnItemClickListener(colorClickListener)
            // The layout manager reports the colour under selection to colorIndexListener, which
            // applies the colour to the makeup.
            rvColorSelector.layoutManager = OverLayoutManager(theActivity, 10).apply {
                positionListener = colorIndexListener
            }
        }, 300)
    }

    override fun bindLayout(): Int {
        return R.layout.pager_camera_beautify_select_layout
    }

    /**
     * Returns false on every path, so the event is never consumed. Only ACTION_DOWN is examined: a
     * touch inside the "viewFrame" rectangle or inside llSeek, llPager or flColors is left alone,
     * and any other touch closes the panel through finishDefault.
     */
    override fun dispatchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {

            // 点击viewFrame区域时不收起界面
            val rect = getTag("viewFrame", null) as? Rect
            // The rectangle is read from the "viewFrame" tag; if no Rect is stored there, the
            // check is skipped.
            if(rect != null && DensityUtils.isInRect(event.x, event.y, rect)){
               return false
            }

            val isInRegion = DensityUtils.isTouchInViews(event.x, event.y, llSeek, llPager, flColors)
            if (isInRegion) return false
            finishDefault()
            return false
        }
        return false
    }

    /**
     * Shows the loading view and sends a GET to "beautify/menu" with no parameters. On success the
     * tabs are built; on error the refresh view offers a retry that calls this method again.
     */
    fun loadBeautifyMenu() {
        dialogLoading.visibility = View.VISIBLE
        httpClient.engine.get(httpClient.generateAPIUrl("beautify/menu"), null,
            object : HttpClientBase.ArrayCallback<CameraBeautifyMenuEntity>() {
            override fun onSuccess(entityList: List<CameraBeautifyMenuEntity>, response: String?) {
                dialogLoading.visibility = View.GONE
                val tabNames = arrayListOf<String>()
                entityList.forEach { item ->
                    tabNames.add(item.name)
                }
                // Titles and page data are index-aligned, so tab i shows entity i's name and opens
                // entity i's pager. An empty list yields no tabs.
                tabAdapter.resetItems(tabNames, ArrayList<Serializable>(entityList))
            }

            // The refresh view is reset and restyled each time, so repeated failures show the same
            // prompt and button. The result of the base callback's onError is returned unchanged.
            override fun onError(e: ClientError?): Boolean {
                dialogLoading.visibility = View.GONE
                with(svRefresh) {
                    visibility = View.VISIBLE
                    reset()
                    setEmotionVisible(false)
                    btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dpToPx(appContext, 22f).toFloat()).build()
                    btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    tvPrompt.text = "网络不给力，请点击重试"
                    btnAction.text = "重新加载"
                    tvDesc.visibility = View.GONE
                    btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    btnAction.visibility = View.VISIBLE
                    btnAction.setOnClickListener {
                        // Retry: the state view goes and the menu loads again.
                        visibility = View.GONE
                        loadBeautifyMenu()
                    }
                }
                return super.onError(e)
            }
        })
    }

    /**
     * Shared by hideColors and fadeInColors: true while a fade-out runs. Clearing it during the
     * fade stops the end listener from setting the strip to GONE.
     */
    private var colorsHiding = false

    private fun hideColors() {
        // Returns early if the strip is not shown, so no fade runs on a hidden strip. GONE is set
        // only after the 250 ms fade ends, unless a fade-in has begun meanwhile.
        if(flColors.visibility != View.VISIBLE) return
        colorsHiding = true
        with(ObjectAnimator.ofFloat(flColors, "alpha", 1.0f, 0.0f)) {
            duration = 250
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    if (colorsHiding) {
                        flColors.visibility = View.GONE
                        colorsHiding = false
                    }
                }
            })
            start()
        }
    }

    /**
     * The colour strip is always hidden first. With hideOrKeepPrevious true, a user press finishes
     * the panel and returns true, and a non-user call returns false. With it false, every call
     * returns true.
     */
    override fun onBackPressed(tiggerByUser: Boolean): Boolean {
        hideColors()
        if (hideOrKeepPrevious) {
            if (tiggerByUser) finish()
            if (!tiggerByUser) return false
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPerformExit(killProcess: Boolean) {
        super.onPerformExit(killProcess)
        // Pairs with addControllerCallback in the delayed setup, so the provider stops calling a
        // panel that has exited.
        provider.removeControllerCallback(onControlCallback)
    }

    val onControlCallback: MakeupListener = object : MakeupListener {
        // Plays the same part for llSeek that colorsHiding plays for the colour strip: a show
        // during a fade-out clears it, so the row is not hidden when the fade ends.
        private var seekHiding = false

        override fun onShowSeekBar() {
            // Run through post, so the work happens on the UI thread and reads llSeek.height from
            // the current layout.
            llSeek.post {
                // Returns early if the row is already shown and not hiding, so a repeated call does
                // not restart the animation.
                if (llSeek.visibility == View.VISIBLE && !seekHiding) return@post
                seekHiding = false
                val animatorWrapper = ObjectAnimatorWrapper().apply {
                    target(llSeek)
                    duration(300)
                    scale(0f, 1f)
                    // The row rises from 5 dp plus its own height below its place; at a density of
                    // 3, a 100 px row starts 115 px lower and ends at 0.
                    translation(DensityUtils.dpToPx(theActivity, 5f).toFloat() + llSeek.height, 0f)
                    interpolator(DecelerateInterpolator())
                    onAnimStart { llSeek.visibility = View.VISIBLE }
                }
                animatorWrapper.start()
            }
        }

        override fun onHideSeekBar() {
            llSeek.post {
                // Hiding a row that is not visible does nothing. Otherwise the row is set to GONE
                // only if no show has cleared seekHiding before the animation ends.
                if (llSeek.visibility != View.VISIBLE) return@post
                seekHiding = true
                val animatorWrapper = ObjectAnimatorWrapper().apply {
                    target(llSeek)
                    duration(300)
                    scale(1f, 0f)
                    translation(0f, DensityUtils.dpToPx(theActivity, 5f).toFloat() + llSeek.height)
                    interpolator(DecelerateInterpolator())
                    onAnimEnd {
                        if (seekHiding) {
                            llSeek.visibility = View.GONE
                            seekHiding = false
                        }
                    }
                }
                animatorWrapper.start()
            }
        }

        override fun onShowColorSelector() {
            fadeInColors()
        }

        override fun onHideColorSelector() {
            hideColors()
        }

        override fun onSubMakeupSet(subEntity: CameraSubMakeupEntity, visible: Boolean) {
            // No colours, or a request to hide, closes the strip and leaves the adapter and its
            // selectedEntity unchanged.
            if (subEntity.argbColors.isNullOrEmpty() || !visible) {
                hideColors()
                return
            }
            fadeInColors()

            colorsAdapter.run {
                selectedEntity = subEntity
                if (subEntity.argbColors != null && subEntity.argbColors.isNotEmpty())
                    // Replaces the strip's items with this sub-makeup's colours.
                    addItemsClear(subEntity.argbColors)
                else
                    clear()
            }

            // Runs 10 ms later, after the new items are set, and clamps colorIndex to the list.
            // With 5 colours, index 7 scrolls to 4, -1 scrolls to 0 and 2 stays at 2.
            postDelay(Runnable {
                if (subEntity.colorIndex >= subEntity.argbColors.size) {
                    rvColorSelector.scrollToPosition(subEntity.argbColors.size - 1)
                } else if (subEntity.colorIndex < 0) {
                    rvColorSelector.scrollToPosition(0)
                } else {
                    rvColorSelector.scrollToPosition(subEntity.colorIndex)
                }
            }, 10)
        }

        // Moves the bar from its current value to the new intensity over 100 ms. Only Float values
        // from the animator are applied.
        override fun onUpdateSeekBar(key: String, intensity: Float) {
            ValueAnimatorWrapper().apply {
                duration = 100L
                setInterpolator(DecelerateInterpolator())
                setUpdateTarget(floatArrayOf(sbBeautify.progressFloat, intensity))
                addValueListener { v ->
                    if (v is Float) {
                        sbBeautify.setProgress(v)
                    }
                }
            }.start()
        }
    }

    /**
     * Passes each visibility change on to visibilityListener, if one is set.
     */
    override fun onVisibilityChanged(visible: Boolean, contentChanged: Boolean) {
        super.onVisibilityChanged(visible, contentChanged)
        visibilityListener?.onVisibilityChanged(visible, contentChanged)
    }

    override fun onStartTrackingTouch(seekBar: TickSeekBar) {
        // nothing
    }

    override fun onProgressChanged(seekParams: SeekChangeEvent) {
        // Only changes marked fromUser are sent on. The bar's offset then becomes the intensity
        // for the provider's selectedId.
        if (!seekParams.fromUser) return
        val progress = seekParams.offset
        provider.updateIntensity(provider.selectedId, progress)
    }

    override fun onStopTrackingTouch(seekBar: TickSeekBar) {
        // nothing
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Declared as a private extension in the companion, it still reads and writes the private
         * colorsHiding of the instance it is called on. Clearing that flag means a fade-out still
         * in progress will not set the strip to GONE when it ends.
         */
        private fun CameraBeautifyControlDialog.fadeInColors() {
            // Returns early if already shown and not fading out. The strip is made visible before
            // the alpha animation so the fade from 0 to 1 can be seen.
            if (flColors.visibility == View.VISIBLE && !colorsHiding) return
            colorsHiding = false
            flColors.visibility = View.VISIBLE
            with(ObjectAnimator.ofFloat(flColors, "alpha", 0f, 1f)) {
                duration = 250
                start()
            }
        }

    }

}
