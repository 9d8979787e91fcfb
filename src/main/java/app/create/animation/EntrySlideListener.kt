/*
 * Locks the entry fragment when a slide animation starts and unlocks it when that animation ends,
 * so input is held only for the length of the slide.
 */
package app.create.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment

internal class EntrySlideListener(private val fragment: MediaCreateEntryFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        fragment.unlock()
    }

    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        fragment.lock()
    }
}
