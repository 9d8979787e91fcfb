/*
 * Lays out RecyclerView items in a single row or column that scrolls by a stored pixel offset
 * instead of by moving views. Each item shrinks toward half size as it moves away from the middle,
 * and the nearest item snaps to the center when scrolling stops. scrollVerticallyBy and
 * scrollHorizontallyBy add the delta to verticalOffset or horizontalOffset, then call fillVertical
 * or fillHorizontal, which scrap all children, derive firstPosition from the offset, and re-add
 * and place only the items that fit. onLayoutChildren resets anchorSize to -1 so the next fill
 * remeasures one item and uses that size for all of them. animateToPosition drives the same offset
 * with a ValueAnimator and requestLayout, onScrollStateChanged calls it on idle to snap, and
 * positionListener then receives the centered position.
 */
package com.prilanor.android.camera.ui.beautify

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import kotlin.math.abs
import kotlin.math.floor

/**
 * Takes the spacing in dp and converts it to pixels in init; initialOrientation only seeds
 * orientation.
 */
class OverLayoutManager(
    val context: Context,
    val spacingDp: Int,
    val initialOrientation: Int = RecyclerView.VERTICAL
) : LayoutManager() {
    /**
     * Read by canScrollHorizontally and canScrollVertically and by the methods that choose between
     * the vertical and horizontal paths; assigning it does not request a new layout.
     */
    var orientation: Int = initialOrientation

    /**
     * Set the first element position in the layout
     */
    var firstPosition = 0

    /**
     * Set the last element position in the layout
     */
    var lastPosition = 0
    /**
     * Total distance scrolled along the vertical axis, in pixels; getOffsetForPosition and the
     * snap logic treat item i as centered when this equals i * (itemHeight + spacing).
     */
    var verticalOffset: Long = 0
    /**
     * Horizontal counterpart of verticalOffset; fillHorizontal clamps it to 0 or
     * getMaxScrollOffset() only when a scroll moves past that end.
     */
    var horizontalOffset: Long = 0
    /**
     * Measured height plus margins of the one item fillVertical measures after anchorSize is
     * reset; the fill places every item using this value, and while it is 0 getMaxScrollOffset and
     * centerPadding return 0.
     */
    var itemHeight = 0
    /**
     * Width counterpart of itemHeight, measured by fillHorizontal.
     */
    var itemWidth = 0
    /**
     * Item count recorded by onItemsChanged, so that method acts only when the count differs.
     */
    var lastItemCount = 0
    /**
     * Animator created by animateToPosition, kept so cancelAnimation can stop it when a drag
     * starts or another animation begins.
     */
    var scrollAnimator: ValueAnimator? = null
    /**
     * Receives the target position when a snap animation ends without being cancelled, and right
     * after scrollToPosition.
     */
    var positionListener: OnPositionChangedListener? = null

    // config
    var anchorSize = -1f
    /**
     * Half the viewport plus half an item along the scroll axis: the offset at which the fill
     * switches from the centerPadding start to the spacing-based anchor. A 1080 px wide view with
     * 200 px items gives 640. anchorSize above stays -1 until a fill pass sets it.
     */
    var centerOffset = -1f
    /**
     * Replaced in init by spacingDp converted to pixels; added between items and to every step
     * size (itemWidth + spacing).
     */
    var spacing = 30f
    /**
     * Constant true, so onScrollStateChanged snaps on idle whenever a fill pass has set
     * anchorSize.
     */
    val isSnapEnabled = true

    /**
     * Callback for the position that a snap or scrollToPosition moved to the center.
     */
    interface OnPositionChangedListener {
        /**
         * @param position Current item centered position in the screen
         */
        fun onPositionChanged(position: Int)
    }

    /**
     * Send to user the current centered item in the RecyclerView
     *
     * @param position Current item centered position
     */
    private fun invokeListener(position: Int) {
        if (positionListener != null) {
            positionListener!!.onPositionChanged(position)
        }
    }

    /**
     * Cancel any opened animation
     */
    fun cancelAnimation() {
        // isStarted also covers an animator that is still waiting to start; cancel() triggers
        // onAnimationCancel, which makes the end listener skip its correction and callback.
        if (scrollAnimator != null) {
            val isRunning = scrollAnimator!!.isStarted || scrollAnimator!!.isRunning
            if (isRunning) scrollAnimator!!.cancel()
        }
    }

    /**
     * Rebuilds every visible child for the current horizontalOffset, which scrollHorizontallyBy
     * has already advanced by dx. Returns dx, or returns 0 when the offset was clamped at an end
     * or no item exists at firstPosition, so RecyclerView treats the scroll as not consumed.
     */
    fun fillHorizontal(recycler: Recycler, state: State, dx: Int): Int {
        var dx = dx

        if (dx < 0) {
            // Clamping happens only when moving toward the end that was passed; setting dx to 0
            // tells RecyclerView none of the scroll was used.
            if (horizontalOffset < 0) {
                horizontalOffset = 0
                dx = 0
            }
        }
        if (dx > 0) {
            if (horizontalOffset >= getMaxScrollOffset()) {
                horizontalOffset = getMaxScrollOffset().toLong()
                dx = 0
            }
        }
        // Each child is detached into scrap; the loop re-adds the ones still visible, and
        // recycleScrapViews at the end recycles the rest.
        detachAndScrapAttachedViews(recycler)
        // top dummy item layout
        var topView: View? = null
        var topPosition = -1
        // anchorSize is -1 at construction and after onLayoutChildren resets it, so the item at
        // firstPosition is measured then, and its width serves every item until the next full
        // layout.
        if (anchorSize == -1f) {
            // view calculate
            topPosition = firstPosition
            topView = obtainView(recycler, topPosition)
            if (topView == null) { // no more space to scroll
                recycleScrapViews(recycler)
                return 0
            }
            measureChildWithMargins(topView, 0, 0)
            itemWidth = getItemWidthWithMargins(topView)
        }

        // from dummy item calculate correct position
        // from half + half item and last one is spacing width
        // offset decide correct offset
        centerOffset = width / 2 + itemWidth / 2.toFloat()
        val fraction: Float
        var leftOffset: Float
        // Past centerOffset, positions repeat every anchorSize. With spacing 30 the step is 230,
        // and horizontalOffset 1000 gives firstPosition floor(360 / 230) + 1 = 2 and fraction 130
        // / 230, so the first drawn item starts at 30 - 130 = -100.
        if (horizontalOffset >= centerOffset) {
            anchorSize = itemWidth + spacing
            firstPosition = floor(
                abs(horizontalOffset - centerOffset).toDouble() / anchorSize
            ).toInt() + 1
            fraction = abs(horizontalOffset - centerOffset) % anchorSize / (anchorSize * 1.0f)
            leftOffset = spacing
        } else {
            // Before centerOffset, item 0 is drawn first and starts at centerPadding. With the
            // numbers above, horizontalOffset 320 gives fraction 0.5 and anchorSize 640, so the
            // left edge is 440 - 320 = 120.
            firstPosition = 0
            fraction = abs(horizontalOffset) % centerOffset / (centerOffset * 1.0f)
            leftOffset = centerPadding
            anchorSize = centerOffset
        }
        // Upper bound for the loop; narrowed to the last item actually placed once the row fills
        // or the data ends.
        lastPosition = itemCount - 1
        var minusOffset = anchorSize * fraction
        // only the first laid out item is shifted by the scroll fraction
        var isFirst = true
        var i = firstPosition
        while (i <= lastPosition) {

            // view layout
            var view = if (i == topPosition && topView != null) topView else obtainView(recycler, i)

            // no more view to show
            if (view == null) {
                // obtainView returns null only for positions outside 0 until itemCount, so such
                // positions are skipped.
                if (i != lastPosition) {
                    i++
                    continue
                } else break
            }

            // index < visible bound
            // index > visible bound only we add
            if (i <= (abs(horizontalOffset.toFloat()) / (itemWidth + spacing)).toInt()) {
                // Items up to the index the offset has reached are appended, so the last one
                // appended draws on top. Items beyond it are inserted at index 0, so they draw
                // beneath, each further one lower. Example: horizontalOffset 500 with a 230 px
                // step puts the boundary at index 2.
                addView(view)
            } else {
                addView(view, 0)
            }
            measureChildWithMargins(view, 0, 0)
            if (isFirst) {
                leftOffset -= minusOffset
                isFirst = false
            }

            // calculate position
            val left: Int = leftOffset.toInt()
            val top: Int = paddingTop
            // The placed size comes from the view's own measurement, but the step to the next item
            // uses the stored itemWidth.
            val right: Int = left + getItemWidthWithMargins(view)
            val bottom: Int = top + getItemHeightWithMargins(view)
            val center = (left + right) / 2
            val halfW = width / 2
            // shrink the item by its distance from the center, down to half size at the edge
            val scaleFactor =
                (1.0f - (if (center > halfW) center - halfW else halfW - center).toFloat() / (halfW * 1.0f) * 0.5f)
            // Example: halfW 540 and an item center at 810 give 1 - 270 / 540 * 0.5 = 0.75; an
            // item centered at 540 keeps scale 1.
            view!!.scaleX = scaleFactor
            view.scaleY = scaleFactor
            // layout item
            layoutDecoratedWithMargins(view, left, top, right, bottom)

            // Stops once the next left edge would fall past the right padding edge or the last
            // item has been placed, and records that item in lastPosition.
            leftOffset += (itemWidth + spacing).toFloat()
            if (leftOffset > width - paddingRight) {
                lastPosition = i
                break
            } else if (i == itemCount - 1) {
                lastPosition = i
                break
            }
            i++
        }
        // Recycles whatever scrap was not re-added, which is the items now out of view.
        recycleScrapViews(recycler)
        return dx
    }

    /**
     * Vertical twin of fillHorizontal with the same steps, using verticalOffset, itemHeight and
     * height; items sit at paddingLeft and advance downward, and leftOffset carries the top edge
     * of the next item.
     */
    fun fillVertical(recycler: Recycler, state: State, dy: Int): Int {
        var dy = dy

        if (dy < 0) {
            if (verticalOffset < 0) {
                verticalOffset = 0
                dy = 0
            }
        }
        if (dy > 0) {
            if (verticalOffset >= getMaxScrollOffset()) {
                verticalOffset = getMaxScrollOffset().toLong()
                dy = 0
            }
        }
        detachAndScrapAttachedViews(recycler)
        // top dummy item layout
        var topView: View? = null
        var topPosition = -1
        // Same once-per-layout measurement as fillHorizontal, storing the height in itemHeight.
        if (anchorSize == -1f) {
            // view calculate
            topPosition = firstPosition
            topView = obtainView(recycler, topPosition)
            if (topView == null) { // no more space to scroll
                recycleScrapViews(recycler)
                return 0
            }
            measureChildWithMargins(topView, 0, 0)
            itemHeight = getItemHeightWithMargins(topView)
        }

        // from dummy item calculate correct position
        // from half + half item and last one is spacing width
        // offset decide correct offset
        centerOffset = height / 2 + itemHeight / 2.toFloat()
        val fraction: Float
        var leftOffset: Float
        // Example: height 1920, itemHeight 300 and spacing 30 give centerOffset 1110 and
        // anchorSize 330. verticalOffset 1500 then gives firstPosition floor(390 / 330) + 1 = 2
        // and a first top edge of 30 - 60 = -30.
        if (verticalOffset >= centerOffset) {
            anchorSize = itemHeight + spacing
            firstPosition = floor(
                abs(verticalOffset - centerOffset).toDouble() / anchorSize
            ).toInt() + 1
            fraction = abs(verticalOffset - centerOffset) % anchorSize / (anchorSize * 1.0f)
            leftOffset = spacing
        } else {
            firstPosition = 0
            fraction = abs(verticalOffset) % centerOffset / (centerOffset * 1.0f)
            leftOffset = centerPadding
            anchorSize = centerOffset
        }
        lastPosition = itemCount - 1
        var minusOffset = anchorSize * fraction
        // only the first laid out item is shifted by the scroll fraction
        var isFirst = true
        var i = firstPosition
        while (i <= lastPosition) {

            // view layout
            var view = if (i == topPosition && topView != null) topView else obtainView(recycler, i)

            // no more view to show
            if (view == null) {
                if (i != lastPosition) {
                    i++
                    continue
                } else break
            }

            // index < visible bound
            // index > visible bound only we add
            if (i <= (abs(verticalOffset.toFloat()) / (itemHeight + spacing)).toInt()) {
                // Same drawing order rule as fillHorizontal: indexes up to verticalOffset /
                // (itemHeight + spacing) are appended, and later ones are inserted underneath.
                addView(view)
            } else {
                addView(view, 0)
            }
            measureChildWithMargins(view, 0, 0)
            if (isFirst) {
                leftOffset -= minusOffset
                isFirst = false
            }

            // calculate position
            val left: Int = paddingLeft
            val top: Int = leftOffset.toInt()
            val right: Int = left + getItemWidthWithMargins(view)
            val bottom: Int = top + getItemHeightWithMargins(view)
            val center = (top + bottom) / 2
            val halfH = height / 2
            // shrink the item by its distance from the center, down to half size at the edge
            val scaleFactor =
                (1.0f - (if (center > halfH) center - halfH else halfH - center).toFloat() / (halfH * 1.0f) * 0.5f)
            view!!.scaleX = scaleFactor
            view.scaleY = scaleFactor

            // layout item
            layoutDecoratedWithMargins(view, left, top, right, bottom)

            leftOffset += (itemHeight + spacing).toFloat()
            if (leftOffset > height - paddingBottom) {
                lastPosition = i
                break
            } else if (i == itemCount - 1) {
                lastPosition = i
                break
            }
            i++
        }
        recycleScrapViews(recycler)
        return dy
    }

    /**
     * Only one axis scrolls, chosen by orientation.
     */
    override fun canScrollHorizontally(): Boolean {
        return orientation == HORIZONTAL
    }

    override fun canScrollVertically(): Boolean {
        return orientation == VERTICAL
    }

    /**
     * The decorated width includes item decoration insets; the view must already have been
     * measured with measureChildWithMargins.
     */
    fun getItemWidthWithMargins(view: View): Int {
        val params = view.layoutParams as LayoutParams
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin
    }

    fun getItemHeightWithMargins(view: View): Int {
        val params = view.layoutParams as LayoutParams
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin
    }

    /**
     * Offset that centers the last item: step along the scroll axis times (itemCount - 1), e.g.
     * 230 * 9 = 2070 for 10 items. It is 0 before any item is measured or when there are no items.
     */
    fun getMaxScrollOffset(): Float {
        var maxScrollOffset = 0f
        if (orientation == VERTICAL) {
            if (itemHeight != 0 && itemCount != 0) {
                maxScrollOffset = ((itemHeight + spacing) * (itemCount - 1).toFloat()).toFloat()
            }
        } else {
            if (itemWidth != 0 && itemCount != 0) {
                maxScrollOffset = ((itemWidth + spacing) * (itemCount - 1).toFloat()).toFloat()
            }
        }
        return maxScrollOffset
    }

    /**
     * Leading gap that centers item 0 at offset 0: (width - itemWidth) / 2 in integer pixels, e.g.
     * (1080 - 200) / 2 = 440. It is 0 before the first measurement.
     */
    val centerPadding: Float
        get() {
            var centerPadding = 0f
            if (orientation == VERTICAL) {
                if (itemHeight != 0) {
                    centerPadding = ((height - itemHeight) / 2).toFloat()
                }
            } else {
                if (itemWidth != 0) {
                    centerPadding = ((width - itemWidth) / 2).toFloat()
                }
            }
            return centerPadding
        }

    /**
     * Children without their own params get WRAP_CONTENT in both directions, so their measured
     * size drives itemWidth and itemHeight.
     */
    override fun generateDefaultLayoutParams(): LayoutParams? {
        return LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Returns the amount of pixels  that the item in a given position must move to be placed in the center of the RecyclerView.
     * Considers the current scroll offset of the RecyclerView.
     *
     * @param position Current element position
     * @return The offset that the item must move to be in the center. It will be positive if it is on the right side, and negative on the left
     */
    fun getOffsetForPosition(position: Int): Float {
        // Example: position 3, step 230 and horizontalOffset 500 give 690 - 500 = 190, the amount
        // to add to the offset.
        return if (orientation == VERTICAL) {
            position.toFloat() * (itemHeight + spacing) - abs(verticalOffset)
        } else {
            position.toFloat() * (itemWidth + spacing) - abs(horizontalOffset)
        }
    }

    /**
     * Returns null instead of asking the recycler for a position outside 0 until itemCount;
     * callers treat null as nothing to place.
     */
    fun obtainView(recycler: Recycler, position: Int): View? {
        val itemCount = itemCount
        if (position < 0 || itemCount <= position) {
            return null
        }
        return recycler.getViewForPosition(position)
    }

    /**
     * Copies the scrap list first, because removeAndRecycleView takes each view out of that same
     * list while the loop runs.
     */
    fun recycleScrapViews(recycler: Recycler) {
        val viewHolders = recycler.scrapList
        var index = 0
        for (viewHolder in ArrayList<RecyclerView.ViewHolder>(viewHolders)) {
            val count = viewHolder
            val view = count.itemView
            removeAndRecycleView(view, recycler)
            index++
        }
    }

    /**
     * Animates the offset to the value that centers position, redrawing through requestLayout on
     * each frame; positions outside the data are ignored. Any running animation is cancelled first
     * so the old animator stops writing the offset.
     */
    fun animateToPosition(position: Int) {
        if (position > -1 && position < itemCount) {
            cancelAnimation()
            val offset = getOffsetForPosition(position)
            if (orientation == VERTICAL) {
                val itemFraction = abs(offset) / (itemHeight + spacing)
                // Duration grows with the distance in items. 190 px with a 230 px step is 0.83
                // items, giving 200 * 0.83 + 100 ≈ 265 ms; 690 px is 3 items and gives 300 * 3 =
                // 900 ms. A negative offset always takes the first formula.
                val duration =
                    (if (offset <= itemHeight + spacing) 200f * itemFraction + 100f else 300f * itemFraction).toLong()
                scrollAnimator = ValueAnimator.ofFloat(0f, offset)
                scrollAnimator!!.setDuration(duration)
                scrollAnimator!!.setInterpolator(LinearInterpolator())
                // The start is captured once, so each frame sets the offset to start plus the
                // animated part instead of adding to it; both parts are truncated to whole pixels
                // before the sum.
                val startValue = verticalOffset.toFloat()
                scrollAnimator!!.addUpdateListener(object : AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val value = animation.animatedValue as Float
                        verticalOffset = startValue.toLong() + value.toLong()
                        // Leads to onLayoutChildren, which resets anchorSize and refills from the
                        // new offset.
                        requestLayout()
                    }
                })
                scrollAnimator!!.addListener(object : AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        firstPosition = 0
                        lastPosition = itemCount - 1
                    }

                    // Set by onAnimationCancel. Android's animator still calls onAnimationEnd
                    // after a cancel, so this flag keeps a cancelled animation from adjusting the
                    // offset or notifying the listener.
                    private var cancelled = false

                    override fun onAnimationEnd(animator: Animator) {
                        if (cancelled) return
                        // Takes the remaining distance between the offset and position *
                        // (itemHeight + spacing). Comparing the offset minus that distance against
                        // 30% and 70% of itemHeight, it subtracts the distance, adds it, or leaves
                        // the offset alone, then relays out and reports position.
                        if (verticalOffset - Math.abs(verticalOffset - position * (itemHeight + spacing)) < itemHeight * 0.3) {
                            verticalOffset -= Math.abs(verticalOffset - position * (itemHeight + spacing)).toLong()
                        } else if (verticalOffset - Math.abs(verticalOffset - position * (itemHeight + spacing)) > itemHeight * 0.7) {
                            verticalOffset += Math.abs(verticalOffset - position * (itemHeight + spacing)).toLong()
                        }
                        requestLayout()
                        invokeListener(position)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        cancelled = true
                    }
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                scrollAnimator!!.start()
            } else {
                // Horizontal branch, repeating the vertical one with horizontalOffset and
                // itemWidth.
                val itemFraction = abs(offset) / (itemWidth + spacing)
                val duration =
                    (if (offset <= itemWidth + spacing) 200f * itemFraction + 100f else 300f * itemFraction).toLong()
                scrollAnimator = ValueAnimator.ofFloat(0f, offset)
                scrollAnimator!!.setDuration(duration)
                scrollAnimator!!.setInterpolator(LinearInterpolator())
                val startValue = horizontalOffset.toFloat()
                scrollAnimator!!.addUpdateListener(object : AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val value = animation.animatedValue as Float
                        horizontalOffset = startValue.toLong() + value.toLong()
                        requestLayout()
                    }
                })
                scrollAnimator!!.addListener(object : AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        firstPosition = 0
                        lastPosition = itemCount - 1
                    }

                    private var cancelled = false

                    override fun onAnimationEnd(animator: Animator) {
                        if (cancelled) return
                        // The horizontal correction uses a single threshold of 50% of itemWidth:
                        // below it the remaining distance is subtracted, otherwise it is added.
                        if (horizontalOffset - Math.abs(horizontalOffset - position * (itemWidth + spacing)) < itemWidth * 0.5) {
                            horizontalOffset -= Math.abs(horizontalOffset - position * (itemWidth + spacing)).toLong()
                        } else {
                            horizontalOffset += Math.abs(horizontalOffset - position * (itemWidth + spacing)).toLong()
                        }
                        requestLayout()
                        invokeListener(position)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        cancelled = true
                    }
                    override fun onAnimationRepeat(animator: Animator) {}
                })
                scrollAnimator!!.start()
            }
        }
    }

    /**
     * Called by RecyclerView when the data set changes. Only a changed count resets the range and
     * pulls the offset inside the new maximum; shrinking from 10 to 4 items with a 230 px step
     * caps it at 690.
     */
    override fun onItemsChanged(recyclerView: RecyclerView) {
        if (lastItemCount != itemCount) {
            firstPosition = 0
            lastPosition = 0
            lastItemCount = itemCount
            val maxOffset = getMaxScrollOffset().toLong()
            if (orientation == VERTICAL) {
                if (verticalOffset > maxOffset) verticalOffset = maxOffset
            } else if (horizontalOffset > maxOffset) {
                horizontalOffset = maxOffset
            }
        }
    }

    /**
     * Full relayout, also reached after requestLayout from animations and scrollToPosition. With
     * no items it recycles every view; otherwise it resets anchorSize so the fill remeasures, and
     * fills with a zero delta, which skips the end clamping.
     */
    override fun onLayoutChildren(recycler: Recycler, state: State) {
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        anchorSize = -1f
        detachAndScrapAttachedViews(recycler)
        if (orientation == VERTICAL) {
            fillVertical(recycler, state, 0)
        } else {
            fillHorizontal(recycler, state, 0)
        }
    }

    init {
        // Example: spacingDp 10 on a density-3 display gives 30 px, replacing the default 30f.
        spacing = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            spacingDp.toFloat(),
            context.resources.displayMetrics
        )
    }

    /**
     * On idle, animates to the item nearest the center; a new drag cancels that animation. The
     * anchorSize check requires a completed fill since the last full layout.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> run {
                if (isSnapEnabled) {
                    if (anchorSize != -1f && firstPosition != -1) {
                        var targetPos: Int
                        if (orientation == VERTICAL) {
                            val targetPosBefore =
                                (abs(verticalOffset) / (itemHeight + spacing)).toInt()
                            // Rounds offset / step to the nearest index. verticalOffset 350 with
                            // step 230 gives 1 with remainder 120, which is at least 115, so the
                            // target is 2; a result past the last item falls back to the lower
                            // index.
                            targetPos = if ((abs(verticalOffset).toFloat() % (itemHeight + spacing)).toInt() >= (itemHeight + spacing) / 2.0f) {
                                targetPosBefore + 1
                            } else {
                                targetPosBefore
                            }
                            if (targetPos > itemCount - 1) {
                                targetPos = targetPosBefore
                            }
                        } else {
                            val targetPosBefore =
                                (abs(horizontalOffset) / (itemWidth + spacing)).toInt()
                            // Same rounding for horizontalOffset and itemWidth.
                            targetPos =
                                if ((abs(horizontalOffset).toFloat() % (itemWidth + spacing).toFloat()).toInt() >= (itemWidth + spacing).toFloat() / 2.0f) {
                                    targetPosBefore + 1
                                } else {
                                    targetPosBefore
                                }
                            if (targetPos > itemCount - 1) {
                                targetPos = targetPosBefore
                            }
                        }
                        animateToPosition(targetPos)
                    }
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> cancelAnimation()
            RecyclerView.SCROLL_STATE_SETTLING -> {}
            else -> {}
        }
    }

    /**
     * Adds dx to the offset before filling and returns what fillHorizontal reports as consumed;
     * nothing scrolls before the first layout has added children.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: State): Int {
        if (dx == 0 || childCount == 0) return 0
        if (abs((dx / 1f).toDouble()) < 1E-8) return 0
        horizontalOffset += dx.toLong()
        return fillHorizontal(recycler, state, dx)
    }

    /**
     * Jumps without animation by adding the distance from getOffsetForPosition. For a non-negative
     * offset this leaves it at position * step, e.g. 690 for position 3 with step 230. The
     * listener is called at once, before the scheduled relayout runs.
     */
    override fun scrollToPosition(position: Int) {
        if (position > -1 && position < itemCount) {
            cancelAnimation()
            val offset = getOffsetForPosition(position)
            if (orientation == VERTICAL) {
                verticalOffset = (verticalOffset + offset).toLong()
                requestLayout()
                if (positionListener != null) {
                    positionListener!!.onPositionChanged(position)
                }
            } else {
                horizontalOffset = (horizontalOffset + offset).toLong()
                requestLayout()
                if (positionListener != null) {
                    positionListener!!.onPositionChanged(position)
                }
            }
        }
    }

    /**
     * Vertical twin of scrollHorizontallyBy.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: State): Int {
        if (dy == 0 || childCount == 0) return 0
        if (abs((dy / 1f).toDouble()) < 1E-8) return 0
        verticalOffset += dy.toLong()
        return fillVertical(recycler, state, dy)
    }

    /**
     * Ignores recyclerView and state, and uses this class's own animator instead of a RecyclerView
     * SmoothScroller.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?, state: State?, position: Int
    ) {
        animateToPosition(position)
    }
}
