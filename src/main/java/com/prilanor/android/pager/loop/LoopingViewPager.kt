/*
 * A ViewPager that can loop, scroll itself on a timer, and set its height from its width or from
 * its children. The XML attributes read in init set the looping, auto scroll, interval and ratio
 * options. In looping mode the pager moves to item 1, both at construction and after each
 * setAdapter, and a LoopingPageChangeListener is attached to follow page changes. onMeasure takes
 * one of three paths: a fixed height from aspectRatio, with optional side padding so that taller
 * children keep their own ratio; a height taken from the tallest child when wrapContent is set and
 * the height is not exact; or the default ViewPager measure. autoScrollHandler runs
 * autoScrollTask, and setInterval posts it again with a new delay.
 */
package com.prilanor.android.pager.loop

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.pager.R
import app.pager3.AutoScrollTask
import app.pager3.LoopingPageChangeListener
import app.pager3.LoopingPagerAdapter
import kotlin.math.roundToInt

open class LoopingViewPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {

    /**
     * Callback taking a page position and an offset, stored only for getOnIndicatorProgress and
     * setOnIndicatorProgress. Nothing in this class calls it.
     */
    private var indicatorProgressListener: ((position: Int, positionOffset: Float) -> Unit)? = null

    @get:JvmName("getIndicatorCount")
    val indicatorCount: Int
        // In infinite mode the looping adapter's first and last pages are padding copies.
        get() = if (adapter is LoopingPagerAdapter<*> && isInfinite)
            ((adapter?.count ?: 0) - 2).coerceAtLeast(0)
        else
            adapter?.count ?: 0

    /**
     * Starts as true, but init overwrites it with the attribute, which defaults to false.
     */
    var isInfinite: Boolean = true

    var autoScroll: Boolean = false

    var wrapContent: Boolean = true

    /**
     * Width divided by height. Zero or less turns the fixed-ratio measuring off.
     */
    var aspectRatio = 0F

    /**
     * Ratio of the children. It only matters when aspectRatio is set and the two ratios differ.
     */
    var itemAspectRatio = 0F

    var scrollInterval = 5000

    /**
     * Copies autoScroll at construction.
     */
    var autoScrolling = false
    val autoScrollHandler = Handler()
    val autoScrollTask: Runnable = AutoScrollTask(this)
    var currentIndex = 0

    var lastPosition = 0

    init {
        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.LoopingViewPager, 0, 0)

        try {
            isInfinite = typedArray.getBoolean(R.styleable.LoopingViewPager_isInfinite, false)
            autoScroll = typedArray.getBoolean(R.styleable.LoopingViewPager_autoScroll, false)
            wrapContent = typedArray.getBoolean(R.styleable.LoopingViewPager_wrap_content, true)
            scrollInterval = typedArray.getInt(R.styleable.LoopingViewPager_scrollInterval, 5000)
            aspectRatio = typedArray.getFloat(R.styleable.LoopingViewPager_viewpagerAspectRatio, 0f)
            itemAspectRatio = typedArray.getFloat(R.styleable.LoopingViewPager_itemAspectRatio, 0f)
            autoScrolling = autoScroll
        } finally {
            typedArray.recycle()
        }
        addOnPageChangeListener(LoopingPageChangeListener(this))
        // Starts past the leading padding copy.
        if (isInfinite) setCurrentItem(1, false)
    }

    fun getOnIndicatorProgress(): ((position: Int, positionOffset: Float) -> Unit)? = indicatorProgressListener

    fun setOnIndicatorProgress(listener: ((selectingPosition: Int, positionOffset: Float) -> Unit)?) {
        indicatorProgressListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        if (aspectRatio > 0F) {
            // Height follows width. For example, width 1080 with aspectRatio 1.5 gives 720.
            val heightInt = (View.MeasureSpec.getSize(widthMeasureSpec) / aspectRatio).roundToInt()
            val newWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightInt, View.MeasureSpec.EXACTLY)
            if(itemAspectRatio > 0F && itemAspectRatio != aspectRatio) { 
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                var childWidthSpec = View.MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, View.MeasureSpec.EXACTLY)
                var index = 0
                while (index < childCount) {
                    val child = getChildAt(index)
                    // Each child is measured at the full inner width with no height limit, to find
                    // its natural height.
                    child.measure(childWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    val itemWidth = child.measuredWidth
                    val itemHeight = child.measuredHeight
                    // For a child taller than the pager, side padding shrinks its width to
                    // heightInt times the child's own ratio, and the child is measured once more
                    // at that width. For example, width 1080, height 720 and a square child give
                    // 180 padding on each side.
                    if (itemHeight > 0 && itemHeight > heightInt) { 
                        // Pad horizontally so the item keeps its own aspect ratio, then measure it again
                        val scaledWidth = heightInt.toDouble() * (itemWidth / itemHeight.toFloat())
                        val leftMargin = ((width - Math.floor(scaledWidth)) / 2).roundToInt()
                        // The padding stays set on the pager, so later children and later measure
                        // passes use the narrowed width.
                        setPadding(leftMargin, paddingTop, leftMargin, paddingBottom)
                        childWidthSpec = View.MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, View.MeasureSpec.EXACTLY)
                        child.measure(childWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        index++
                        continue
                    }
                    index++
                }
            }
            // The final measure always uses the exact width and the ratio height, whatever sizes
            // the children reported.
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
            return
        }
        if (wrapContent) {
            // Only a height that is not fixed is changed. An EXACTLY height is kept as given.
            when (View.MeasureSpec.getMode(heightMeasureSpec)) {
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST -> {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    var height = 0
                    val childWidthSpec = View.MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, View.MeasureSpec.EXACTLY)
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        child.measure(childWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        val childHeight = child.measuredHeight
                        if (childHeight > height) height = childHeight
                    }
                    // The pager becomes as tall as its tallest child plus the top and bottom
                    // padding.
                    val newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(paddingTop + height + paddingBottom, View.MeasureSpec.EXACTLY)
                    super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
                }
                else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Each new adapter starts again past the leading padding copy in looping mode.
        if (isInfinite) setCurrentItem(1, false)
    }

    /**
     * Cancels any pending autoScrollTask and posts it again after len ms. autoScrolling ends up
     * true even when autoScroll is false.
     */
    fun setInterval(len: Int) {
        scrollInterval = len
        autoScrolling = false
        autoScrollHandler.removeCallbacks(autoScrollTask)
        autoScrolling = true
        autoScrollHandler.postDelayed(autoScrollTask, scrollInterval.toLong())
    }
}
