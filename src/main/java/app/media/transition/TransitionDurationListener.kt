/*
 * Handles a transition chosen in the pager by fitting it to the track and reporting the updated
 * track to the fragment's callback.
 */
package app.media.transition

import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.transitions.MediaTransitionFragment
import selnelio.medialib.module.editv2.transition.MTransition

/**
 * 转场选择监听
 */
class TransitionDurationListener(
    private val fragment: MediaTransitionFragment.TransitionPagerAdapter
): MediaTransitionFragment.TransitionChangeListener {

    override fun onTransitionSelected(transition: MTransition): Unit = fragment.fragment.run {
        val track = this.track!!
        // The minimum is never under 167: a major minimum of 100 becomes 167, one of 500 stays
        // 500.
        transition.minDuration = Math.max(
            167,
            track.majorTransition.minDuration
        )
        transition.maxDuration = track.majorTransition.maxDuration
        track.toTransition = transition
        // Runs before the duration is read, so the seek bar has been updated for this transition.
        updateSeekBarState(transition)
        callback.onEntityChanged(
            track.apply {
                toTransition.apply {
                    // progressFloat is scaled by 1000 and truncated, so 0.5 gives 500.
                    duration = (view!!.findViewById<TickSeekBar>(R.id.seekBar).progressFloat * 1000).toInt()
                }
            }
        )
    }

}
