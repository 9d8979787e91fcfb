/*
 * Supplies empty bodies for four TransitionListener callbacks, so subclasses only have to
 * implement onTransitionEnd, which stays abstract.
 */
package app.transition.shared

import android.transition.Transition

abstract class EmptyTransitionListener : Transition.TransitionListener{
    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }
}
