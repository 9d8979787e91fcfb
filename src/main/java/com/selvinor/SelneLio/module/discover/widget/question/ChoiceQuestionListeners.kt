package com.selvinor.SelneLio.module.discover.widget.question

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.selvinor.SelneLio.R
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

/**
 * Listeners of ChoiceQuestionView's panel and of its answer countdown. The countdown animator
 * runs from 1 to 0 over countdownSeconds; tvCountdown shows the whole seconds left. In the last
 * LOW_SECONDS the clock icon pulses (animatorLegacy) once a second, in the last URGENT_SECONDS
 * the thumb too (animatorThumb). isLow/isUrgent hold the second last pulsed (-1: none yet).
 */
private const val LOW_SECONDS = 5
private const val URGENT_SECONDS = 3

private fun ChoiceQuestionView.secondsLeft(): Int =
    findViewById<TextView>(R.id.tvCountdown).text.toString().toIntOrNull() ?: countdownSeconds

/** Hides the panel once its fade-out has run. */
class DismissAnimatorListener(private val view: ChoiceQuestionView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.isVisible = false
    }
}

/** "Replay" on the login prompt after a timeout: closes the panel and plays the video again. */
class ReplayClickListener(private val view: ChoiceQuestionView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.dismiss()
        view.replayListener?.invoke()
    }
}

class CountdownUpdateListener(
    private val first: Ref.BooleanRef,
    private val isLow: Ref.IntRef,
    private val isUrgent: Ref.IntRef,
    private val view: ChoiceQuestionView,
    private val animatorLegacy: ValueAnimator,
    private val animatorThumb: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The progress row may still be hidden from an earlier result: shown with the first tick.
        if (!first.element) {
            first.element = true
            view.findViewById<FrameLayout>(R.id.layoutProgress).visibility = View.VISIBLE
        }
        val seconds = ceil((animation.animatedValue as Float) * view.countdownSeconds).toInt()
        view.findViewById<TextView>(R.id.tvCountdown).text = seconds.toString()
        if (seconds in 1..LOW_SECONDS && isLow.element != seconds) {
            isLow.element = seconds
            animatorLegacy.start()
        }
        if (seconds in 1..URGENT_SECONDS && isUrgent.element != seconds) {
            isUrgent.element = seconds
            animatorThumb.start()
        }
    }
}

/** A (re)started countdown has pulsed nothing yet. */
class CountdownListener(private val isLow: Ref.IntRef) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        isLow.element = -1
    }
}

/** While paused the current second counts as not pulsed, so it pulses again on resume. */
class CountdownPauseListener(
    private val isLow: Ref.IntRef,
    private val isUrgent: Ref.IntRef
) : Animator.AnimatorPauseListener {
    override fun onAnimationPause(animation: Animator) {
        isLow.element = -1
        isUrgent.element = -1
    }

    override fun onAnimationResume(animation: Animator) {
    }
}

/** Stops the pulses with the countdown and plays them again when it resumes in its last seconds. */
class CountdownResumeListener(
    private val isLow: Ref.IntRef,
    private val isUrgent: Ref.IntRef,
    private val view: ChoiceQuestionView,
    private val animatorLegacy: ValueAnimator,
    private val animatorThumb: ValueAnimator
) : Animator.AnimatorPauseListener {
    override fun onAnimationPause(animation: Animator) {
        animatorLegacy.cancel()
        animatorThumb.cancel()
    }

    override fun onAnimationResume(animation: Animator) {
        val seconds = view.secondsLeft()
        if (seconds in 1..LOW_SECONDS) {
            isLow.element = seconds
            animatorLegacy.start()
        }
        if (seconds in 1..URGENT_SECONDS) {
            isUrgent.element = seconds
            animatorThumb.start()
        }
    }
}

/**
 * The end of the countdown: the pulses stop and, unless it was cancelled (an answer or a result
 * came first), the question times out.
 */
class CountdownEndListener(
    private val isLow: Ref.IntRef,
    private val isUrgent: Ref.IntRef,
    private val view: ChoiceQuestionView,
    private val animatorLegacy: ValueAnimator,
    private val animatorThumb: ValueAnimator
) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        animatorLegacy.cancel()
        animatorThumb.cancel()
        isLow.element = -1
        isUrgent.element = -1
        if (!cancelled) {
            view.onTimeOut()
        }
    }
}
