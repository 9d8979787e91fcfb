/*
 * Draws three white dots at random spots in the view and animates them once. The first onDraw,
 * while animating is true, gives each FeaturePointState a random position, a coin-flip visibility
 * and a start delay that adds up from point to point. It then starts two animators per point:
 * PaintAlphaUpdater drives the paint alpha, and FeatureAnimUpdater gets a growing float value and
 * this view. It also posts FeatureViewReady for when the last animator ends. Each draw paints the
 * visible points, with the point's alpha field as the circle radius. animating is then cleared.
 */
package selnelio.medialib.common.matting

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.matting.dialog.FeatureAnimUpdater
import app.matting.dialog.FeaturePointState
import app.matting.dialog.FeatureViewReady
import app.matting.dialog.PaintAlphaUpdater
import app.ui.effect.ViewUtils2
import kotlin.math.roundToInt

class FeaturePointView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Each animator runs for 1200 ms. The same figure is added to the last point's delay to time
     * FeatureViewReady.
     */
    private val animDuration = 1200L

    private val pointColor = 0xffffffff.toInt()

    /**
     * Converts 6 dp to pixels only on first use, once the view has a context to measure with.
     */
    private val mPointRadius by lazy {
        ViewUtils2.dpToPx(
            context, 6f
        ).toFloat()
    }

    /**
     * The gap per point is second * random + first, so it falls in 50 to 150 ms. For example,
     * random 0.3 gives 80 ms.
     */
    private val delayRange = Pair(50L, 100L)

    private val pointCount = 3

    private val points = ArrayList<FeaturePointState>()

    /**
     * While true, the next onDraw re-randomizes the points and starts new animators. onDraw sets
     * it back to false.
     */
    var animating = true

    /**
     * Builds one filled, opaque white paint per point. The points list keeps this order for delays
     * and drawing.
     */
    init {
        repeat(pointCount) {
            points += FeaturePointState().apply {
                paint.style = Paint.Style.FILL
                paint.color = pointColor
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animating) {
            // Start delays accumulate from one point to the next
            var delay = 0L
            points.forEach {
                it.x = (Math.random() * width).toFloat()
                it.y = (Math.random() * height).toFloat()
                // roundToInt on a value in [0, 1) yields 1 only when the value is 0.5 or more, so
                // each point is shown about half the time.
                it.visible = Math.random().roundToInt() == 1
                // With gaps of 80, 120 and 60 ms, the stored times are 80, 200 and 260 ms.
                delay += (delayRange.second * Math.random() + delayRange.first).toLong()
                it.time = delay
            }
            points.forEach {
                // Alpha rises from 0 to 255 and falls back to 0 within the 1200 ms.
                ValueAnimator.ofInt(0, 255, 0).also { animator ->
                    animator.startDelay = it.time
                    animator.duration = animDuration
                    animator.addUpdateListener(PaintAlphaUpdater(it))
                    animator.start()
                }
                // The float runs from 0 to 6 dp and then on to 9 dp.
                ValueAnimator.ofFloat(0f, mPointRadius, mPointRadius * 1.5f).also { animator ->
                    animator.startDelay = it.time
                    animator.duration = animDuration
                    animator.addUpdateListener(FeatureAnimUpdater(it, this))
                    animator.start()
                }
            }
            // Fires once the last point's delay plus the duration has passed. With the example
            // above, that is 260 + 1200 = 1460 ms.
            postDelayed(FeatureViewReady(this), delay + animDuration)
        }
        // This runs on every draw, animating or not, and paints the current state of each point.
        points.forEach {
            if (it.visible) {
                canvas.drawCircle(it.x, it.y, it.alpha, it.paint)
            }
        }
        // Later onDraw calls repaint the same points instead of re-randomizing and stacking new
        // animators.
        animating = false
    }
}
