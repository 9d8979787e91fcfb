/*
 * Slides the llEntry tab row sideways toward a position for the tab that matches the fragment's
 * current fragment. The animation runs translationX from the row's present offset over 160 ms on a
 * linear curve. EntrySlideListener locks the fragment while the slide runs. The runnable reads
 * view widths, so it has to run after layout; before measuring, every width is zero.
 */
package app.create.animation

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import selnelio.medialib.R
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment

internal class EntrySlideRunnable(val fragment: MediaCreateEntryFragment) : Runnable {

    override fun run() {
        val centerX: Int
        val itemWidth: Int
        // Despite its name, centerX is the row width minus twice the width of each tab before the
        // selected one; halving it later gives the target offset.
        when (fragment.currentFrag) {
            fragment.mvEntry.frag -> {
                centerX = fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).width
                itemWidth = fragment.requireView().findViewById<TextView>(R.id.tvMV).width
            }
            fragment.clipEntry.frag -> {
                centerX =
                    fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).width - fragment.requireView().findViewById<TextView>(R.id.tvMV).width * 2
                itemWidth = fragment.requireView().findViewById<TextView>(R.id.tvClip).width
            }
            fragment.cameraEntry.frag -> {
                centerX =
                    fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).width - fragment.requireView().findViewById<TextView>(R.id.tvMV).width * 2 - fragment.requireView().findViewById<TextView>(R.id.tvClip).width * 2
                itemWidth = fragment.requireView().findViewById<TextView>(R.id.tvCamera).width
            }
            // The live tab: without it (removed from llEntry) the camera tab above is the last one.
            else -> {
                centerX =
                    fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).width - fragment.requireView().findViewById<TextView>(R.id.tvMV).width * 2 - fragment.requireView().findViewById<TextView>(R.id.tvClip).width * 2 - fragment.requireView().findViewById<TextView>(R.id.tvCamera).width * 2
                itemWidth = fragment.requireView().findViewById<TextView>(R.id.tvLive).width
            }
        }

        // Worked example: a row of 400 with tvMV 80 and tvClip 80 selected gives centerX = 400 -
        // 160 = 240, itemWidth 80, and dstX = (240 - 80) / 2 = 80.
        val dstX = (centerX - itemWidth) / 2f
        // Starting from the current translationX lets a new slide continue from wherever an
        // earlier slide left the row.
        val srcX = fragment.requireView().findViewById<LinearLayout>(R.id.llEntry).translationX
        val animator = ObjectAnimator.ofFloat(fragment.requireView().findViewById<LinearLayout>(R.id.llEntry), "translationX", srcX, dstX)
        animator.addListener(EntrySlideListener(fragment))
        animator.duration = 160
        animator.interpolator = LinearInterpolator()
        animator.start()

    }
}
