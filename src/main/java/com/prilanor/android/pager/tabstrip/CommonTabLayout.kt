/*
 * Renders a horizontally scrolling row of tab titles for a ViewPager and paints an indicator at
 * the top, center or bottom of the selected tab. Styling is read once from XML attributes into
 * four attribute objects, and the same instances are handed to the tab cache, indicator and
 * scroller. Binding a pager registers page, adapter and data-set listeners, and whenever the view
 * has a width populateTabs rebuilds the TextViews and dividers from the adapter titles, recycling
 * the old ones. Page scroll callbacks then scroll the strip, update indicatorDrawer and pass the
 * offset to scroller, in that order. onDraw turns the indicator state into a rectangle on each
 * frame.
 */
package com.prilanor.android.pager.tabstrip

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.prilanor.android.pager.R
import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr

import app.tabstrip.anim.AdapterObserver
import app.ui.widget.pager.tabstrip.IndicatorLayoutRunnable
import app.tabstrip.anim.TabCache
import app.tabstrip.anim.TabClickListener
import app.tabstrip.anim.TabIndicator
import app.tabstrip.anim.TabTextAnimator
import app.ui.tabstrip.style.TabIndicatorAttr
import app.ui.tabstrip.style.TabMetrics
import app.ui.tabstrip.style.TabStyleConfig

import java.util.LinkedList

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 为ViewPager的每个Page创建一个tab标题.
 */
class CommonTabLayout constructor(context: Context, attr: AttributeSet?) :
        HorizontalScrollView(context, attr, 0),
        ViewPager.OnAdapterChangeListener,
        ViewPager.OnPageChangeListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    interface TabCallback

    /**
     * 视图状态
     */
    enum class Status {
        IDLE, // 无对应viewpager
        ATTACHING, // 绑定viewpager
        CONFIGURED // 已配置完成
    }

    /* ///////////////////////////////////////////////////////////////////////////
    // 变量
    // /////////////////////////////////////////////////////////////////////////
    */

    var viewPager: ViewPager? = null // 绑定的ViewPager对象
    var callback: TabCallback? = null // 回调对象
    /**
     * When true, onPageScrolled, onPageSelected and onPageScrollStateChanged return before doing
     * any work, so the strip ignores the pager until it is cleared; lastScrollState is not updated
     * meanwhile.
     */
    var suspended = false // 是否已暂停tab基本事件, 拖动、onPageSelected, onPageScroll等事件
    /**
     * Captured from scrollX when a drag begins; scrollToIndicator interpolates from this value, so
     * every scroll step during one drag starts from the same base rather than from the current
     * scrollX.
     */
    var lastScrollX = 0 // 使用ViewPager滑动指示器时，记录开始拖动时的滚动位置
    var isDragging = false // 是否正在拖动
    var configured = false // 配置完成
    var ready = false // 标签是否已创建完成
    /**
     * Compared in onPageScrollStateChanged to spot a drag that starts while the pager is still
     * settling; it is written after the when block, so that branch sees the previous state.
     */
    private var lastScrollState = 0 // 上次的ViewPager滚动状态
    var animator: ValueAnimator? = null // 动画对象

    /**
     * These attribute objects are filled in init, and the same instances are passed to the cache,
     * indicator and scroller built below.
     */
    val textAttr = TabStyleConfig()
    val dividerAttr = TabMetrics()
    val indicatorAttr = TabIndicatorAttr()
    val basicAttr = CommonTabBasicAttr()
    /**
     * Holds every tab and divider; init moves the scroll view's own padding onto it, and
     * populateTabs removes and re-adds its children.
     */
    val container = LinearLayout(context) // tabs容器
    val tabBuilder = TabCache(this)
    val indicatorDrawer = TabIndicator(indicatorAttr, basicAttr, tabBuilder)
    internal val scroller = TabTextAnimator(textAttr, basicAttr)
    private val pendingRunnables = LinkedList<Runnable>() // 等待队列
    /**
     * One observer instance is registered on whichever adapter is current, so it must be
     * unregistered from the old adapter before a new one is watched.
     */
    private val dataSetObserver = AdapterObserver(this) // ViewPager Adapter数据变更观察者
    /* ///////////////////////////////////////////////////////////////////////////
    // 调用
    // /////////////////////////////////////////////////////////////////////////
    */

    /**
     * 绑定viewpager对象
     */
    fun attachViewPager(viewPager: ViewPager) {
        val status = Status.ATTACHING
        // Releasing the previously bound pager first means a re-attach to a different pager leaves
        // no listener or observer behind on the old one.
        this.viewPager?.let { releaseViewPager(it) }
        // Removing before adding keeps each listener registered once, even when the same pager is
        // attached again, as onAttachedToWindow does.
        viewPager.removeOnAdapterChangeListener(this)
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnAdapterChangeListener(this)
        viewPager.addOnPageChangeListener(this)
        // PagerAdapter.registerDataSetObserver throws IllegalStateException if this observer is
        // already registered; the exception is printed and binding carries on.
        try {
            viewPager.adapter?.registerDataSetObserver(dataSetObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.viewPager = viewPager
        // Tab widths come from measuredWidth, so tabs are only built once the view has been
        // measured; otherwise onSizeChanged builds them later.
        if (measuredWidth > 0) viewPager.adapter?.let { populateTabs(it) }
    }

    /**
     * Undoes the listener and observer registration but keeps the viewPager reference, so
     * onAttachedToWindow can bind it again.
     */
    private fun releaseViewPager(pager: ViewPager) {
        pager.removeOnAdapterChangeListener(this)
        pager.removeOnPageChangeListener(this)
        unregisterObserver(pager.adapter)
    }

    /**
     * Unregistering an observer that is not registered throws IllegalStateException, which is
     * swallowed, so this can be called on any adapter, or on null, without checks.
     */
    private fun unregisterObserver(adapter: PagerAdapter?) {
        try {
            adapter?.unregisterDataSetObserver(dataSetObserver)
        } catch (e: IllegalStateException) {
        }
    }



    /* ///////////////////////////////////////////////////////////////////////////
    // 重载
    // /////////////////////////////////////////////////////////////////////////
    */

    init {
        val status = Status.IDLE
        container.gravity = Gravity.CENTER_VERTICAL
        container.orientation = LinearLayout.HORIZONTAL

        // Each read below passes the current field as its default, so an attribute missing from
        // XML leaves the attribute object's initial value in place.
        val a = context.obtainStyledAttributes(attr, R.styleable.CommonTabLayout)
        // 默认字体大小
        textAttr.defaultTextSize = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_size_default, textAttr.defaultTextSize)
        // 选中字体大小
        textAttr.selectedTextSize = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_size_selected, textAttr.selectedTextSize)
        // A selected size still equal to -1 after reading falls back to the default size, so the
        // selected tab matches the others unless it is set.
        if (textAttr.selectedTextSize == -1) {
            textAttr.selectedTextSize = textAttr.defaultTextSize
        }
        // 默认字体颜色
        textAttr.defaultTextColor = a.getColor(R.styleable.CommonTabLayout_tl_tab_text_color_default, textAttr.defaultTextColor)
        // 选中字体颜色
        textAttr.selectedTextColor = a.getColor(R.styleable.CommonTabLayout_tl_tab_text_color_selected, textAttr.selectedTextColor)
        // Likewise a selected color still equal to -2 takes the default color.
        if (textAttr.selectedTextColor == -2) {
            textAttr.selectedTextColor = textAttr.defaultTextColor
        }
        // 选中字体是否加粗
        textAttr.boldSelected = a.getBoolean(R.styleable.CommonTabLayout_tl_tab_text_bold_selected, textAttr.boldSelected)
        // 水平内间距
        textAttr.paddingHorizontal = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_padding_horizontal, textAttr.paddingHorizontal)
        textAttr.marginTop = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_margin_top, textAttr.marginTop)
        textAttr.marginBottom = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_margin_bottom, textAttr.marginBottom)
        textAttr.marginLeft = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_margin_left, textAttr.marginLeft)
        textAttr.marginRight = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_margin_right, textAttr.marginRight)
        textAttr.shadowX = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_shadow_x, textAttr.shadowX)
        textAttr.shadowY = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_shadow_y, textAttr.shadowY)
        textAttr.shadowRadius = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_text_shadow_radius, textAttr.shadowRadius)
        textAttr.shadowColor = a.getColor(R.styleable.CommonTabLayout_tl_tab_text_shadow_color, textAttr.shadowColor)
        // Integer codes 0 to 4 map to the platform typefaces; any other value, or no attribute,
        // gives Typeface.DEFAULT.
        val typefaceId = a.getInteger(R.styleable.CommonTabLayout_tl_tab_text_typeface, 0)
        textAttr.typeface = when (typefaceId) {
            0 -> Typeface.DEFAULT
            1 -> Typeface.DEFAULT_BOLD
            2 -> Typeface.SANS_SERIF
            3 -> Typeface.SERIF
            4 -> Typeface.MONOSPACE
            else -> Typeface.DEFAULT
        }

        // 分割线
        dividerAttr.textSize = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_divider_width, dividerAttr.textSize)
        // The divider's width is held in dividerAttr.textSize and its height in minTextSize, and
        // populateTabs reads them that way.
        dividerAttr.minTextSize = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_divider_height, dividerAttr.minTextSize)
        dividerAttr.unselectedColor = a.getColor(R.styleable.CommonTabLayout_tl_divider_color, dividerAttr.unselectedColor)

        // 指示器
        indicatorAttr.radius = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_radius, indicatorAttr.radius)
        // getLayoutDimension also accepts match_parent and wrap_content, which come back as -1 and
        // -2; onDraw treats an indicator width of -1 as following the tab width.
        indicatorAttr.height = a.getLayoutDimension(R.styleable.CommonTabLayout_tl_indicator_height, indicatorAttr.height)
        indicatorAttr.marginTop = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_margin_top, indicatorAttr.marginTop)
        indicatorAttr.marginBottom = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_margin_bottom, indicatorAttr.marginBottom)
        indicatorAttr.color = a.getColor(R.styleable.CommonTabLayout_tl_indicator_color, indicatorAttr.color)
        indicatorAttr.shadowX = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_shadow_x, indicatorAttr.shadowX)
        indicatorAttr.shadowY = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_shadow_y, indicatorAttr.shadowY)
        indicatorAttr.shadowRadius = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_shadow_radius, indicatorAttr.shadowRadius)
        indicatorAttr.shadowColor = a.getColor(R.styleable.CommonTabLayout_tl_indicator_shadow_color, indicatorAttr.shadowColor)
        indicatorAttr.width = a.getLayoutDimension(R.styleable.CommonTabLayout_tl_indicator_width, indicatorAttr.width)

        // 基础配置
        basicAttr.autoWidth = a.getBoolean(R.styleable.CommonTabLayout_tl_tab_width_auto, basicAttr.autoWidth)
        basicAttr.autoWidthMaxNumber = a.getInteger(R.styleable.CommonTabLayout_tl_tab_width_auto_max, basicAttr.autoWidthMaxNumber)
        basicAttr.backgroundColor = a.getColor(R.styleable.CommonTabLayout_tl_tab_background_color,basicAttr.backgroundColor)
        basicAttr.smoothScroll = a.getBoolean(R.styleable.CommonTabLayout_tl_tab_smooth_scroll, basicAttr.smoothScroll)
        basicAttr.scrollOffset = a.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_tab_scroll_offset, basicAttr.scrollOffset)
        basicAttr.textAnim = a.getBoolean(R.styleable.CommonTabLayout_tl_tab_text_anim, basicAttr.textAnim)
        // 1 selects STICK; 0 or any other value selects TRANS.
        basicAttr.indicatorAnim = when (a.getInteger(R.styleable.CommonTabLayout_tl_tab_indicator_anim, 0)) {
            1 -> CommonTabBasicAttr.Anim.STICK
            0 -> CommonTabBasicAttr.Anim.TRANS
            else -> CommonTabBasicAttr.Anim.TRANS
        }
        // Location defaults to 2, so BOTTOM is used unless 0 (TOP) or 1 (CENTER) is given.
        basicAttr.indicatorLocation = when (a.getInteger(R.styleable.CommonTabLayout_tl_tab_indicator_location, 2)) {
            0 -> CommonTabBasicAttr.Location.TOP
            1 -> CommonTabBasicAttr.Location.CENTER
            else -> CommonTabBasicAttr.Location.BOTTOM
        }

        // The TypedArray must be recycled once all reads are done; no attribute may be read after
        // this.
        a.recycle()

        overScrollMode = OVER_SCROLL_NEVER
        addView(container, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Padding is read before it is cleared and is then moved onto the container, so it scrolls
        // with the tabs and populateTabs can subtract it as the container's padding.
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        setPadding(0, 0, 0, 0)
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // Turning off clipping at both levels lets content such as text shadows draw beyond each
        // child's bounds and into the padding.
        clipChildren = false
        clipToPadding = false
        container.clipChildren = false
        container.clipToPadding = false
    }

    /**
     * Re-runs attachViewPager for a pager kept through a detach, restoring the listeners that
     * onDetachedFromWindow removed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewPager?.let { attachViewPager(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager?.let { releaseViewPager(it) }
    }

    /**
     * Any size change rebuilds the tabs, because the auto width and the tab height are computed
     * from the measured size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewPager?.adapter?.let {
            populateTabs(it)
        }
    }

    /**
     * Only left and right of indicatorRect are set here; its top and bottom keep whatever the rect
     * already holds. The rect is built from the current tab's measured width and its left edge
     * inside the container.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            val indicator = indicatorDrawer
            // Nothing is drawn until tabs exist.
            if (indicator.textViews.isNotEmpty()) {
                val view = indicator.textViews[indicator.currentIndex]
                val measuredWidth = view.measuredWidth
                val width = indicator.indicatorAttr.width
                val anim = indicator.basicAttr.indicatorAnim
                val rect = indicator.indicatorRect
                if (anim == CommonTabBasicAttr.Anim.TRANS) {
                    // -1 means the indicator follows the tab width, and while scrolling that width
                    // is blended toward the tab step positions away. Forward example: current tab
                    // 200 px, target 300 px and positionOffset 0.4 give right = 200 + 100 * 0.4 =
                    // 240.
                    if (width == -1) {
                        if (indicator.scrolling) {
                            if (indicator.forward) {
                                // 向后滑动时按目标tab的宽度插值
                                val target = min(indicator.textViews.lastIndex, indicator.currentIndex + indicator.step)
                                // The target index is clamped to the last tab so the lookup stays
                                // in range.
                                val diff = indicator.textViews[target].measuredWidth - measuredWidth
                                rect.left = 0
                                rect.right = measuredWidth + (diff * indicator.positionOffset).toInt()
                            } else {
                                val target = max(0, indicator.currentIndex - indicator.step)
                                val diff = indicator.textViews[target].measuredWidth - measuredWidth
                                rect.left = 0
                                // Going backward, positionOffset runs from 1 toward 0, so 1 -
                                // offset is the share of the move that is done.
                                rect.right = measuredWidth + ((1f - indicator.positionOffset) * diff).toInt()
                            }
                        } else {
                            rect.left = 0
                            rect.right = measuredWidth
                        }
                    } else {
                        // A fixed width is capped at the tab width, so a narrow tab never gets a
                        // wider indicator.
                        rect.left = 0
                        rect.right = min(measuredWidth, width)
                    }
                    // 居中到当前tab
                    val dx = (view.measuredWidth - rect.width()) / 2
                    // Centering example: with a 200 px tab and a 240 px rect, dx is -20, so the
                    // rect starts 20 px left of the tab and overhangs both sides equally.
                    rect.offset(view.left + dx, 0)
                    // offsetX from indicatorDrawer is added only in TRANS mode.
                    rect.offset(indicator.offsetX, 0)
                } else if (anim == CommonTabBasicAttr.Anim.STICK) {
                    // STICK starts from the current tab's rect and stretches it toward the
                    // neighbouring tab over two halves of the swipe.
                    if (width == -1) {
                        rect.left = 0
                        rect.right = measuredWidth
                    } else {
                        rect.left = 0
                        rect.right = min(measuredWidth, width)
                    }
                    val dx = (view.measuredWidth - rect.width()) / 2
                    rect.offset(view.left + dx, 0)
                    // computeTabRect is given the neighbour's index and targetRect, and targetRect
                    // is read back below.
                    if (indicator.scrolling) {
                        if (indicator.forward) {
                            indicator.computeTabRect(indicator.currentIndex + indicator.step, indicator.targetRect)
                        } else {
                            indicator.computeTabRect(indicator.currentIndex - indicator.step, indicator.targetRect)
                        }
                        // 前半段拉伸一端, 后半段收缩另一端
                        if (indicator.forward) {
                            val offset = indicator.positionOffset
                            // Forward example: rect right 200, target right 400 and offset 0.25
                            // give right = 200 + 0.5 * 200 = 300 with left fixed; past 0.5 the
                            // right edge stays on the target and the left edge catches up,
                            // reaching the target's left at offset 1.
                            if (offset <= 0.5f) {
                                val right = indicator.targetRect.right
                                val currentRight = rect.right
                                rect.right = currentRight + (offset / 0.5f * (right - currentRight)).toInt()
                            } else {
                                val left = indicator.targetRect.left
                                val currentLeft = rect.left
                                rect.right = indicator.targetRect.right
                                rect.left = currentLeft + ((offset - 0.5f) / 0.5f * (left - currentLeft)).toInt()
                            }
                        } else {
                            val offset = indicator.positionOffset
                            // Backward mirrors this: as offset falls from 1 to 0.5 the left edge
                            // moves out to the target's left, then below 0.5 the left edge stays
                            // there while the right edge moves in, reaching the target's right at
                            // offset 0.
                            if (offset >= 0.5f) {
                                val left = indicator.targetRect.left
                                val currentLeft = rect.left
                                rect.left = currentLeft + ((1f - offset) / 0.5f * (left - currentLeft)).toInt()
                            } else {
                                val right = indicator.targetRect.right
                                val currentRight = rect.right
                                rect.left = indicator.targetRect.left
                                rect.right = currentRight + ((1f - offset - 0.5f) / 0.5f * (right - currentRight)).toInt()
                            }
                        }
                    }
                }
                // A positive radius draws rounded corners with the same radius on both axes;
                // otherwise a plain rectangle is drawn.
                val radius = indicator.indicatorAttr.radius.toFloat()
                if (radius > 0f) {
                    it.drawRoundRect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(),
                            radius, radius, indicator.paint)
                } else {
                    it.drawRect(rect, indicator.paint)
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only offset-driven work happens here; selection is left to onPageSelected and the idle
        // state.
        if (suspended) return
        // scrollToIndicator runs before indicatorDrawer.onPageScrolled, so it reads currentIndex
        // as it stood before this callback is passed on. Each call passes 1 as the step to the
        // neighbouring tab.
        scrollToIndicator(position, positionOffset, 1)
        indicatorDrawer.onPageScrolled(position, positionOffset, 1)
        scroller.onPageScrolled(position, positionOffset, 1)
    }

    override fun onPageSelected(position: Int) {
        "onPageSelected position:$position".log()
        // The log call comes before the suspended check, so a selection is logged even while
        // suspended.
        if (suspended) return
        scroller.selectedIndex = position
        scroller.refreshTabs(position, false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (suspended) return
        "onPageScrollStateChanged state：$state".log()
        when (state) {
            // When the pager comes to rest, indicator interpolation stops and both indicator and
            // text are snapped to the pager's current item, or to 0 if there is no pager.
            ViewPager.SCROLL_STATE_IDLE -> {
                isDragging = false
                indicatorDrawer.scrolling = false
                val currentItem = viewPager?.currentItem ?: 0
                indicatorDrawer.jumpTo(currentItem)
                scroller.selectTab(currentItem)
            }
            // A drag that starts while the pager was settling means the previous move never
            // reached idle, so indicator and text are resynced to the current item first.
            ViewPager.SCROLL_STATE_DRAGGING -> {
                isDragging = true
                if (lastScrollState == ViewPager.SCROLL_STATE_SETTLING) { // 在viewpager滚动过程中对 viewpager进行点击和滑动事件
                    val currentItem = viewPager?.currentItem ?: 0
                    indicatorDrawer.jumpTo(currentItem)
                    scroller.selectTab(currentItem)
                }
                // Recorded after any resync and used as the base that scrollToIndicator
                // interpolates from for the rest of the drag.
                lastScrollX = scrollX
                indicatorDrawer.scrolling = true
            }
        }
        lastScrollState = state
    }

    /**
     * Moves the shared observer from the old adapter to the new one, then rebuilds the tabs from
     * whatever adapter the pager now holds; a null adapter leaves the existing tabs in place.
     */
    override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        unregisterObserver(oldAdapter)
        newAdapter?.registerDataSetObserver(dataSetObserver)
        viewPager.adapter?.let { populateTabs(it) }
    }

    /**
     * Rebuilds the tab row: works out each tab's size from the measured size and attributes, moves
     * the old children into the caches, then adds one TextView per page with a divider between
     * neighbours, reusing cached views before creating new ones.
     */
    fun populateTabs(adapter: PagerAdapter) {
        // 构建 Tabs
        val builder = tabBuilder
        val count = adapter.count
        val context = builder.tabLayout.context
        val basicAttr = builder.tabLayout.basicAttr
        val paddingLeft = builder.tabLayout.container.paddingLeft
        val paddingRight = builder.tabLayout.container.paddingRight
        val paddingTop = builder.tabLayout.container.paddingTop
        val paddingBottom = builder.tabLayout.container.paddingBottom
        // Content size excludes the container's padding, which init copied from this view.
        val contentWidth = builder.tabLayout.measuredWidth - paddingLeft - paddingRight
        var contentHeight = builder.tabLayout.measuredHeight - paddingTop - paddingBottom
        val textAttr = builder.tabLayout.textAttr
        val dividerAttr = builder.tabLayout.dividerAttr
        val indicatorAttr = builder.tabLayout.indicatorAttr
        val container = builder.tabLayout.container
        // 自动宽度时平分可用宽度
        val tabWidth = when {
            // With no pages the width is 0, which also keeps the auto-width division from dividing
            // by zero.
            count <= 0 -> 0
            // Auto width splits what is left after the dividers evenly once the page count is
            // within autoWidthMaxNumber: 1000 px, 4 tabs and 8 px dividers give (1000 - 3 * 8) / 4
            // = 244 px each. More pages fall back to WRAP_CONTENT.
            basicAttr.autoWidth && count <= basicAttr.autoWidthMaxNumber ->
                (contentWidth - (count - 1) * dividerAttr.textSize) / count
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // TOP and BOTTOM subtract the text and indicator margins and then the indicator height;
        // CENTER subtracts only the text margins. BOTTOM example: 120 px high, text margins 10 +
        // 10, indicator margins 4 + 4 and a 6 px indicator leave 120 - 20 - 8 - 6 = 82 px.
        val reservedHeight = when (basicAttr.indicatorLocation) {
            CommonTabBasicAttr.Location.TOP -> {
                contentHeight = contentHeight - (textAttr.marginTop + textAttr.marginBottom) -
                        (indicatorAttr.marginTop + indicatorAttr.marginBottom)
                indicatorAttr.height
            }
            CommonTabBasicAttr.Location.CENTER -> textAttr.marginTop + textAttr.marginBottom
            CommonTabBasicAttr.Location.BOTTOM -> {
                contentHeight = contentHeight - (textAttr.marginTop + textAttr.marginBottom) -
                        (indicatorAttr.marginTop + indicatorAttr.marginBottom)
                indicatorAttr.height
            }
        }
        val tabHeight = contentHeight - reservedHeight
        // 回收已有的tab及分割线
        while (container.childCount > 0) {
            // Children are taken from the end; TextViews go to one cache and any other view is
            // treated as a divider. pollFirst below reuses them in the order they were cached.
            val child = container.getChildAt(container.childCount - 1)
            if (child is TextView) {
                builder.textViewCache.addLast(child)
            } else if (child != null) {
                builder.dividerCache.addLast(child)
            }
            container.removeView(child)
        }
        // The index map is cleared so that it holds only the tabs added in this pass.
        builder.indexedTextViews.clear()
        if (count > 0) {
            for (index in 0 until count) {
                val view: TextView
                if (builder.textViewCache.isNotEmpty()) {
                    // A reused view keeps its old settings, so every property is applied again
                    // below, whether the view is new or cached.
                    view = builder.textViewCache.pollFirst()
                } else {
                    val params = ViewGroup.LayoutParams(tabWidth, tabHeight)
                    view = TextView(context)
                    view.layoutParams = params
                    view.gravity = Gravity.CENTER
                }
                val layoutParams = view.layoutParams
                layoutParams.width = tabWidth
                layoutParams.height = tabHeight
                view.layoutParams = layoutParams
                view.text = adapter.getPageTitle(index)
                // After addView the container has turned the plain ViewGroup.LayoutParams into
                // LinearLayout.LayoutParams, which is why the cast for the margins comes after
                // this call.
                container.addView(view)
                val tabTextAttr = builder.tabLayout.textAttr
                val tabBasicAttr = builder.tabLayout.basicAttr
                view.setTypeface(tabTextAttr.typeface, Typeface.NORMAL)
                view.setTextColor(tabTextAttr.defaultTextColor)
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextAttr.defaultTextSize.toFloat())
                val paddingHorizontal = tabTextAttr.paddingHorizontal
                view.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
                val marginTop = tabTextAttr.marginTop
                val marginBottom = tabTextAttr.marginBottom
                val marginLeft = tabTextAttr.marginLeft
                val marginRight = tabTextAttr.marginRight
                val params = view.layoutParams as LinearLayout.LayoutParams
                params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
                view.layoutParams = params
                view.setShadowLayer(tabTextAttr.shadowRadius.toFloat(), tabTextAttr.shadowX.toFloat(),
                        tabTextAttr.shadowY.toFloat(), tabTextAttr.shadowColor)
                view.setBackgroundColor(tabBasicAttr.backgroundColor)
                // A new click listener carries this pass's index, so a reused view does not keep
                // an old position.
                view.setOnClickListener(TabClickListener(builder, index))
                builder.indexedTextViews.put(index, view)
                // 最后一个tab之后不加分割线
                if (dividerAttr.textSize > 0 && index < count - 1) {
                    val divider: View
                    if (builder.dividerCache.isNotEmpty()) {
                        divider = builder.dividerCache.pollFirst()
                    } else {
                        val dividerParams = ViewGroup.LayoutParams(dividerAttr.textSize, dividerAttr.minTextSize)
                        divider = View(context)
                        divider.layoutParams = dividerParams
                        divider.setBackgroundColor(dividerAttr.unselectedColor)
                    }
                    // Size is reapplied so that a cached divider picks up the current width and
                    // height; the color is set only when a divider is created.
                    val dividerLayoutParams = divider.layoutParams
                    dividerLayoutParams.width = dividerAttr.textSize
                    dividerLayoutParams.height = dividerAttr.minTextSize
                    divider.layoutParams = dividerLayoutParams
                    container.addView(divider)
                }
            }
        }
        // 设置指示器位置
        val indicatorSpace = indicatorAttr.height + indicatorAttr.marginTop + indicatorAttr.marginBottom
        // The indicator's height plus its margins is kept free as a top or bottom margin on the
        // container; CENTER leaves the margins as they are.
        when (basicAttr.indicatorLocation) {
            CommonTabBasicAttr.Location.TOP -> {
                val params = container.layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, indicatorSpace, 0, 0)
                container.layoutParams = params
            }
            CommonTabBasicAttr.Location.BOTTOM -> {
                val params = container.layoutParams as FrameLayout.LayoutParams
                params.setMargins(0, 0, 0, indicatorSpace)
                container.layoutParams = params
            }
            else -> {
            }
        }
        // Posted to the message queue, so the indicator runnable runs after this call returns
        // rather than during it.
        post(IndicatorLayoutRunnable(this))
    }

    /**
     * Returns 200 ms per pixel between the two left edges, capped at 300 ms: a 1 px change gives
     * 200, any change of 2 px or more gives 300, and no change gives 0.
     */
    fun computeScrollDuration(lastLeft: Int, currentLeft: Int): Long {
        val duration = abs(currentLeft - lastLeft) * 200L
        return if (duration > 300L) 300L else duration
    }

    /**
     * Scrolls the strip so that the tab being approached ends up scrollOffset pixels from the left
     * edge, interpolating by positionOffset from the scroll position recorded at drag start. flag
     * is the step to the next tab.
     */
    fun scrollToIndicator(position: Int, positionOffset: Float, flag: Int) {
        val textViews = indicatorDrawer.textViews
        val currentIndex = indicatorDrawer.currentIndex
        // Stops when position has no tab, for example before any tabs are built.
        if (textViews.size <= position) return
        // Landing exactly on a later page with no offset does no scrolling here.
        if (position > currentIndex && positionOffset == 0f) return // 移动到下一个时处理
        // position equal to currentIndex means the swipe moves toward the next tab; position below
        // it means moving back toward position itself.
        val forward = currentIndex == position // 是否向前
        // These guards stop at the ends, so with flag 1 the forward lookup at position + flag
        // stays in range.
        if (forward && currentIndex >= textViews.size - 1) return // 已经移动到最后一个位置
        if (!forward && currentIndex <= 0) return // 已经移动到第一个位置

        var dx: Int
        // Forward example: lastScrollX 0, next tab left 300, scrollOffset 100 and offset 0.5 give
        // dx = (300 - 0 - 100) * 0.5 = 100; at offset 1 it reaches 200, leaving that tab 100 px
        // from the edge.
        if (forward) {
            dx =
                ((textViews[position + flag].left - lastScrollX - basicAttr.scrollOffset) * positionOffset).toInt()
        } else {
            // Backward the weight is 1 - positionOffset, because the offset falls from 1 to 0
            // while moving toward tab position.
            dx = ((1 - positionOffset) * (textViews[position].left - lastScrollX - basicAttr.scrollOffset)).toInt()
        }
        dx = lastScrollX + dx
        "scrollSelf4Indicator sx:$dx".log()
        // HorizontalScrollView.scrollTo clamps the value to the scrollable range, so a negative or
        // too-large target stops at the ends.
        scrollTo(dx, 0)
    }


}

/**
 * Writes debug messages under the tag CommonTabLayout and is private to this file.
 */
private fun String.log() {
    Log.d("CommonTabLayout", this)
}
