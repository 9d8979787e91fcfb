/*
 * Shows a timed single-choice quiz over a video item. show() fills the option list from the item's
 * question, then either replays a stored result or runs an entrance animation that ends in a
 * 15-second countdown. An option tap, the give-up button and the countdown's timeout each pass
 * through showResultState() and recordAnswer(), which mark the result on screen and in the shared
 * MSquareVideo, then report it to the server in a launched task. Every runnable posted through the
 * overridden postDelayed() is kept, so dismiss() can cancel pending work, stop animations and fade
 * the panel out.
 */
package com.selvinor.SelneLio.module.discover.widget.question

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.core.view.get
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieAnimationView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.track.PointEventHelper

import app.util.AppUtils

import kotlin.jvm.internal.Ref

import shared.app.core.module.feature.effect.EffectPlayer
import com.prilanor.android.componentization.LazyApi
import app.net.api.QuestionApi
import app.coroutine.launchTask

class ChoiceQuestionView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    companion object {
        private const val STATUS_TIMEOUT = 0

        private const val STATUS_CORRECT = 1

        private const val STATUS_ERROR = 2

        /**
         * 放弃回答
         */
        private const val STATUS_ABANDON = 3
    }

    /**
     * The hosting context must implement ViewComponent, or construction fails with a
     * ClassCastException; it backs login, toasts, task launching and the API proxy.
     */
    private val component: ViewComponent = getContext() as ViewComponent

    @Transient
    @AutoWired
    private var loginApi: LoginAPI = Componentization.get(LoginAPI::class.java)

    @Transient
    @AutoWired
    private var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    /**
     * Holds every runnable posted through postDelayed(), so dismiss() can remove all pending
     * callbacks, including the close-button reveal and the auto-close.
     */
    private val delayedActions by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Runnable>()
    }

    private val questionApi by LazyApi(component, component.getHandler(), QuestionApi::class.java)

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AnswersAdapter(component)
    }

    lateinit var data: MSquareVideo

    /**
     * Sets the length of the countdown animator: 15 gives 15000 ms.
     */
    val countdownSeconds = 15

    /**
     * Passed to PointEventHelper.postAnswerResult() with each answer.
     */
    var pointsValue = 15

    /**
     * An ImageView outside this panel that shows the result picture; show() hides it at alpha 0
     * and dismiss() fades it back to 1.
     */
    private var stateImage: ImageView? = null

    var countdownAnimator: Animator? = null

    private var pointsChangeListener: ((Int) -> Unit)? = null

    private var answerResultListener: ((Int) -> Unit)? = null

    internal var replayListener: (() -> Unit)? = null

    /**
     * Non-null while an auto-close is scheduled by showResultState(); performClick() and the
     * close-button reveal both check it.
     */
    private var closeRunnable: Runnable? = null

    init {
        // Inflates the layout straight into this FrameLayout, so the findViewById calls below
        // search the inflated children.
        val itemView = inflate(context, R.layout.layout_choice_question, this)
        val layoutProgress = (itemView as ViewGroup)[0] as ViewGroup
    }

    fun setOnShareListener(listener: OnClickListener?) {
        findViewById<TextView>(R.id.btnChoiceShare).setOnClickListener(listener)
    }

    fun setOnPointsChangeListener(listener: ((Int) -> Unit)?) {
        pointsChangeListener = listener
    }

    fun setOnAnswerResultListener(listener: ((Int) -> Unit)?) {
        answerResultListener = listener
    }

    fun setOnReplayListener(listener:(() -> Unit)?) {
        this.replayListener = listener
    }

    fun setStateImage(imageView: ImageView?) {
        stateImage = imageView
    }

    /**
     * A tap on the panel closes it only for a question that is already answered, whose close
     * button is showing, and with no auto-close pending, so it cannot cut short the result
     * animation.
     */
    override fun performClick(): Boolean {
        if (data.question.hasAnswer &&
            findViewById<View>(R.id.btnClose).isVisible &&
            closeRunnable == null
        ) {
            dismiss()
        }
        return super.performClick()
    }

    fun dismiss() {
        // Removes each recorded runnable from the message queue and from the list, so no delayed
        // reveal or auto-close fires after dismissal.
        val iterator = delayedActions.iterator()
        while (iterator.hasNext()) {
            removeCallbacks(iterator.next())
            iterator.remove()
        }
        closeRunnable = null

        findViewById<LottieAnimationView>(R.id.answerParsing).cancelAnimation()

        findViewById<LottieAnimationView>(R.id.answerCorrect).cancelAnimation()

        findViewById<LottieAnimationView>(R.id.answerError).cancelAnimation()

        findViewById<LottieAnimationView>(R.id.answerFailure).cancelAnimation()

        for (view in listOf(
            findViewById<View>(R.id.layoutList),
            findViewById<View>(R.id.layoutProgress),
            findViewById<View>(R.id.tvTitle)
        )) {
            // Clearing the listener, start delay and interpolator matters because
            // ViewPropertyAnimator keeps them for later runs; otherwise the answered path in
            // show() would inherit the 200 ms or 1000 ms delay. Cancelling layoutList also drops
            // its pending withEndAction, so startCountdown() does not run.
            view.animate()
                .setListener(null)
                .setStartDelay(0)
                .setInterpolator(null)
                .cancel()
        }

        countdownAnimator?.cancel()

        stateImage?.animate()?.setDuration(400)?.alpha(1f)?.start()

        // Fades this panel out over 400 ms while stateImage fades back in; DismissAnimatorListener
        // receives the end of the fade.
        animate()
            .setDuration(400)
            .alpha(0f)
            .setListener(DismissAnimatorListener(this))
            .start()
    }

    fun show(data: MSquareVideo?) {
        if (data == null) {
            return
        }

        // Only single-choice question videos are shown; otherwise data stays unset and the panel
        // is left as it was.
        if (!data.isQuestionVideo() || !data.question.isSingleQuestion()) {
            return
        }

        this.data = data

        findViewById<RecyclerViewWrapper>(R.id.list).adapter = adapter

        // Replaces any previous options with this question's options.
        adapter.addItemsClear(data.question.options)

        adapter.addOnItemClickListener(::onItemClicked)

        findViewById<TextView>(R.id.btnClose).setOnClickListener(::onCloseClicked)

        findViewById<TextView>(R.id.tvTitle).text = data.question.problem

        // An answered question replays its stored result without sound or auto-close. For example,
        // recordAnswer(STATUS_TIMEOUT) stores "wrong", so a later show() maps it to STATUS_ERROR
        // and plays answerError instead of answerFailure.
        if (data.question.hasAnswer) {
            findViewById<TextView>(R.id.btnClose).setText("关闭")
            val answerInfo = data.question.answerInfo
            when (answerInfo.result) {
                "right" -> {
                    showResultState(STATUS_CORRECT, true)
                }
                "giveup" -> {
                    showResultState(STATUS_ABANDON, true)
                }
                else -> {
                    showResultState(STATUS_ERROR, true)
                }
            }
            adapter.setResult(data.question.answer, data.question.answerInfo.userAnswer)
        }
        val hasAnswered = data.question.hasAnswer
        // Stops a fade-out left running by dismiss() and detaches its listener before the panel is
        // made visible again.
        animate().setListener(null).cancel()
        stateImage?.alpha = 0f
        alpha = 1f
        isVisible = true

        if (hasAnswered) {
            findViewById<FrameLayout>(R.id.layoutProgress).animate()
                .setDuration(300)
                .alpha(1f)
                .translationY(0f)
                .start()

            findViewById<TextView>(R.id.tvTitle).animate()
                .setDuration(300)
                .alpha(1f)
                .translationY(0f)
                .start()

            findViewById<FrameLayout>(R.id.layoutList).animate()
                .setDuration(300)
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .start()

        } else {
            // Goes through the overridden postDelayed(), so this runnable is also kept in
            // delayedActions.
            postDelayed(Runnable { }, 300)

            val startDelay = 200L
            for (view in listOf(
                findViewById<View>(R.id.layoutProgress),
                findViewById<View>(R.id.tvTitle)
            )) {
                view.animate()
                    .setStartDelay(startDelay)
                    .setDuration(300)
                    .alpha(1f)
                    .translationY(0f)
                    .start()
            }

            // The list starts after 200 × 5 = 1000 ms and runs 400 ms, so the countdown starts
            // about 1400 ms after show() unless dismiss() cancels the animation first.
            findViewById<FrameLayout>(R.id.layoutList).animate()
                .setStartDelay(startDelay * 5)
                .setDuration(400)
                .setInterpolator(OvershootInterpolator(1f))
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .withEndAction(::startCountdown)
                .start()
        }

        val runnable = Runnable {
            // The close button appears only if no result auto-close has been scheduled in the
            // meantime.
            findViewById<TextView>(R.id.btnClose).isVisible = closeRunnable == null
        }

        /**
         * 第二次进入不需要加载挑战题的动画，3s之后可直接关闭
         */
        postDelayed(runnable, if (data.question.hasAnswer) 0 else 3000)

        PointEventHelper.trackQuestionExposure(component, data)
    }

    /**
     * Records the runnable before posting it, so dismiss() can remove it later; a null action is
     * posted without being recorded.
     */
    override fun postDelayed(action: Runnable?, delayMillis: Long): Boolean {
        action?.let(delayedActions::add)
        return super.postDelayed(action, delayMillis)
    }

    private fun onCloseClicked(v: View) {
        // Branches on the button's current text, which show() and showResultState() set: "关闭"
        // dismisses and "放弃" gives up the question.
        when (findViewById<TextView>(R.id.btnClose).text.toString()) {
            "关闭" -> {
                dismiss()
            }
            "放弃" -> {
                // Without login, starts the login flow and runs this handler again only if login
                // succeeds.
                if (!accountApi.isLogin) {
                    loginApi.login(component, null, null, ValueCallback<Boolean> {
                        if (it) {
                            onCloseClicked(v)
                        }
                    })

                } else {
                    // Applies the same adapter state that onTimeOut() uses before it records the
                    // result.
                    with(adapter) {
                        selectedKey = data.question.answer
                        correctKey = 0
                        notifyDataSetChanged()
                    }

                    // Passing false hides the close button and schedules the auto-close, which
                    // reports STATUS_ABANDON to answerResultListener after 1800 ms.
                    showResultState(STATUS_ABANDON, false)

                    recordAnswer(STATUS_ABANDON, 0)

                    component.launchTask {
                        questionApi.cancelAnswer(data.id, "giveup")
                    }
                }
            }
        }
    }

    private fun onItemClicked(options: MSquareVideo.QuestionInfo.QuestionOptions, position: Int) {
        val answerInfo = data.question.answerInfo
        // recordAnswer() fills result, so once any answer, give-up or timeout is recorded, later
        // taps return here.
        if (!answerInfo.result.isNullOrEmpty()) {
            /**
             * 已作答时点击无效
             */
            return
        }

        if (!AppUtils.isNetworkAvailable(context.applicationContext)) {
            component.showToast(
                component.getAppString(R.string.prompt_network_unavailable) + "(C-1000)"
            )
            return
        }

        if (!accountApi.isLogin) {
            loginApi.login(component, null, null, ValueCallback<Boolean> {
                if (it) {
                    onItemClicked(options, position)
                }
            })
            return
        }
        // Clearing the countdown text stops onTimeOut() from recording a timeout over this answer,
        // because it acts only when the text is "0".
        findViewById<TextView>(R.id.tvCountdown).text = ""

        // Correctness is decided locally for the immediate display. Points change only if the
        // server's response also says "right", and then by the amount the server returns.
        val correct = data.question.answer == options.key

        showResultState(if (correct) STATUS_CORRECT else STATUS_ERROR, false)

        adapter.setResult(data.question.answer, options.key)

        recordAnswer(if (correct) STATUS_CORRECT else STATUS_ERROR, options.key)

        component.launchTask {
            val response = questionApi.submitSingleAnswer(data.id, options.key)
            if (response.answerResult == "right") {
                pointsChangeListener?.invoke(response.change)
            }
            PointEventHelper.postAnswerResult(options.value, correct, pointsValue)
        }
    }

    internal fun onTimeOut() {
        // Acts only when the countdown text reads "0", so a cleared or still running countdown
        // makes this a no-op.
        if (findViewById<TextView>(R.id.tvCountdown).text.toString() != "0") {
            return
        }
        // Without login, the options fade out in favour of a login panel offering replay or login.
        // After a successful login the panels swap back and this method runs again, and it passes
        // the guard only if the text is still "0".
        if (!accountApi.isLogin) {
            findViewById<RecyclerViewWrapper>(R.id.list).animate()
                .setDuration(300)
                .alpha(0f)
                .start()

            findViewById<LinearLayout>(R.id.layoutLogin).animate()
                .setDuration(300)
                .alpha(1f)
                .start()

            findViewById<TextView>(R.id.btnReplay).setOnClickListener(ReplayClickListener(this))

            findViewById<TextView>(R.id.btnLogin).setOnClickListener {
                loginApi.login(component, null, null, ValueCallback<Boolean> {
                    if (it) {
                        findViewById<RecyclerViewWrapper>(R.id.list).animate()
                            .setDuration(300)
                            .alpha(1f)
                            .start()

                        findViewById<LinearLayout>(R.id.layoutLogin).animate()
                            .setDuration(300)
                            .alpha(0f)
                            .start()

                        onTimeOut()
                    }
                })
            }
            return
        }

        with(adapter) {
            selectedKey = data.question.answer
            correctKey = 0
            notifyDataSetChanged()
        }

        // A timeout is recorded locally, so onItemClicked() ignores later taps.
        showResultState(STATUS_TIMEOUT, false)

        recordAnswer(STATUS_TIMEOUT, 0)

        component.launchTask {
            questionApi.cancelAnswer(data.id, "timeout")
        }
    }

    /**
     * Cancels the countdown and hides its progress with INVISIBLE, which keeps the layout space.
     * With isAnswered true it replays a stored result: the close label and share button are shown,
     * and there is no sound, no image change and no auto-close. With false it hides the close
     * button and, after 1800 ms, dismisses and reports the status.
     */
    fun showResultState(@IntRange(from = 0, to = 3) status: Int, isAnswered: Boolean) {
        countdownAnimator?.cancel()

        findViewById<FrameLayout>(R.id.layoutProgress).visibility = View.INVISIBLE

        stateImage?.isVisible = true

        if (isAnswered) {
            findViewById<TextView>(R.id.btnClose).setText("关闭")
            findViewById<TextView>(R.id.btnChoiceShare).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.btnClose).visibility = View.GONE
            // Until dismiss() resets closeRunnable, performClick() and the close-button reveal in
            // show() both treat the panel as auto-closing.
            postDelayed(Runnable {
                dismiss()
                answerResultListener?.invoke(status)
            }.also { closeRunnable = it }, 1800)
        }

        when (status) {
            STATUS_CORRECT -> {
                if (!isAnswered) {
                    EffectPlayer.instance.play(4)
                    stateImage?.setImageResource(R.mipmap.img_answer_challenge_correct)
                }
                findViewById<LottieAnimationView>(R.id.answerCorrect).playAnimation()
            }
            STATUS_ABANDON -> {
                if (!isAnswered) {
                    EffectPlayer.instance.play(5)
                    stateImage?.setImageResource(R.mipmap.img_answer_challenge_default)
                }
                findViewById<LottieAnimationView>(R.id.answerParsing).playAnimation()
            }
            else -> {
                if (!isAnswered) {
                    EffectPlayer.instance.play(5)
                    stateImage?.setImageResource(R.mipmap.img_answer_challenge_error)
                }
                if (status == STATUS_ERROR) {
                    findViewById<LottieAnimationView>(R.id.answerError).playAnimation()
                } else {
                    findViewById<LottieAnimationView>(R.id.answerFailure).playAnimation()
                }
            }
        }
    }

    /**
     * Mutates data.question in place, so the same MSquareVideo shows as answered on its next
     * show(). A timeout is stored as "wrong", and codes outside 0 to 3 are stored as "giveup".
     */
    fun recordAnswer(@IntRange(from = 0, to = 3) status: Int, selectedKey: Int) {
        with(data.question) {
            hasAnswer = true
            answerInfo = MSquareVideo.QuestionInfo.AnswerInfo().apply {
                result = when (status) {
                    STATUS_CORRECT -> "right"
                    STATUS_ERROR -> "wrong"
                    STATUS_ABANDON -> "giveup"
                    STATUS_TIMEOUT -> "wrong"
                    else -> "giveup"
                }
                userAnswer = selectedKey
            }
        }
    }

    private fun startCountdown() {
        // Skips the countdown if the panel was hidden before the entrance animation finished.
        if (!isVisible) {
            return
        }

        // Two one-second colour animators tint imgTime and imgThumb; they are handed to the
        // countdown listeners, which decide when to run them.
        val animatorLegacy = ValueAnimator.ofArgb(
            Color.parseColor("#F7BB2F"),
            Color.parseColor("#F97402")
        ).apply {
            duration = 1000
            addUpdateListener {
                findViewById<ImageView>(R.id.imgTime)
                    .imageTintList = ColorStateList.valueOf(it.animatedValue as Int)
            }
        }

        val animatorThumb = ValueAnimator.ofArgb(
            Color.WHITE,
            Color.parseColor("#F97402")
        ).apply {
            duration = 1000
            addUpdateListener {
                findViewById<ImageView>(R.id.imgThumb)
                    .imageTintList = ColorStateList.valueOf(it.animatedValue as Int)
            }
        }

        // Runs linearly from 1 to 0 over countdownSeconds × 1000 = 15000 ms. The Ref holders are
        // mutable and shared, so each listener object sees the flags the others write; first
        // starts false and isLow and isUrgent start at -1.
        countdownAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            val first = Ref.BooleanRef().apply {
                element = false
            }
            val isLow = Ref.IntRef().apply {
                element = -1
            }
            val isUrgent = Ref.IntRef().apply {
                element = -1
            }

            interpolator = LinearInterpolator()
            duration = 1000L * countdownSeconds
            addUpdateListener(
                CountdownUpdateListener(first, isLow, isUrgent, this@ChoiceQuestionView, animatorLegacy, animatorThumb)
            )
            addListener(CountdownListener(isLow))
            addPauseListener(CountdownPauseListener(isLow, isUrgent))
            addPauseListener(
                CountdownResumeListener(isLow, isUrgent, this@ChoiceQuestionView, animatorLegacy, animatorThumb)
            )
            addListener(
                CountdownEndListener(isLow, isUrgent, this@ChoiceQuestionView, animatorLegacy, animatorThumb)
            )
            start()
        }
    }

}
