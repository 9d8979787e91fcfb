/*
 * Each finger lift on a topic chip that passes the global click throttle plays a press-and-float
 * effect on two snapshot copies while the real chip is hidden. Snapshot B shrinks, getting a tint
 * if it is an ImageView. Snapshot A rises 30 dp while fading and shrinking. When A's set ends,
 * both snapshots are removed and the chip is shown again. The two references persist across
 * touches, so a new tap can remove copies left by an earlier one.
 */
package app.publish.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.gesture.ClickThrottle
import app.ui.effect.ViewUtils2
import selnelio.medialib.module.publish.MediaPublishFragment
import kotlin.jvm.internal.Ref

internal class TopicChipTouchListener(
    private val chipView: TextView,
    private val snapshotA: Ref.ObjectRef<View?>,
    private val snapshotB: Ref.ObjectRef<View?>,
    private val fragment: MediaPublishFragment
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // A throttled tap returns false and plays no effect.
                if (!ClickThrottle.checkGlobalInterval()) {
                    return@onTouch false
                }
                // Removing old snapshots first keeps rapid taps from stacking copies; removal
                // happens only when the root view is a FrameLayout.
                chipView.rootView?.let {
                    if (it is FrameLayout) {
                        it.removeView(snapshotA.element)
                        it.removeView(snapshotB.element)
                    }
                }

                snapshotA.element = ViewUtils2.snapshotView(chipView)
                snapshotB.element = ViewUtils2.snapshotView(chipView)

                chipView.visibility = View.INVISIBLE
                // 1. button
                snapshotB.element.run {
                    if (this is ImageView) {
                        // Only an ImageView snapshot gets the translucent dark tint; any other
                        // view type keeps its drawn colors.
                        this.setColorFilter(0x33252525)
                    }
                }

                run {
                    val scaleX = ObjectAnimator.ofFloat(snapshotB.element, "scaleX", 1f, 0.85f)
                    val scaleY = ObjectAnimator.ofFloat(snapshotB.element, "scaleY", 1f, 0.85f)
                    AnimatorSet().run {
                        duration = 150
                        playTogether(scaleX, scaleY)
                        // The 150 ms scale set has no end work, because the callback is null.
                        addListener(ScaleEndListener(null))
                        start()
                    }
                }

                // 2. flow
                run {
                    // 动画结束后移除快照并恢复原视图
                    val callback: () -> Unit = {
                        chipView.rootView?.let {
                            if (it is FrameLayout) {
                                it.removeView(snapshotA.element)
                                it.removeView(snapshotB.element)
                            }
                        }
                        chipView.visibility = View.VISIBLE
                    }
                    // The 30 dp rise is converted to pixels for the fragment's context, and a
                    // negative translationY moves the snapshot upward.
                    val askY = ObjectAnimator.ofFloat(snapshotA.element, "translationY", 0f, -ViewUtils2.dpToPx(fragment.context, 30f).toFloat())
                    val askAlpha = ObjectAnimator.ofFloat(snapshotA.element, "alpha", 1f, 0f)
                    val askScaleY = ObjectAnimator.ofFloat(snapshotA.element, "scaleY", 1f, 0.9f)
                    val askScaleX = ObjectAnimator.ofFloat(snapshotA.element, "scaleX", 1f, 0.9f)
                    AnimatorSet().run {
                        duration = 300
                        playTogether(askY, askAlpha, askScaleY, askScaleX)
                        // The chip is restored only after the 300 ms flow set ends, which outlasts
                        // the 150 ms scale set.
                        addListener(FlowEndListener(callback))
                        start()
                    }
                }

            }
        }
        // Returning false lets the chip's click listener still receive the tap.
        return false
    }
}
