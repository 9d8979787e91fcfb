/*
 * Shows a panel whose confirm button passes payload to callback for a signed-in user and starts
 * sign-in otherwise, and whose back icon runs pendingAction. The host sets component, callback,
 * payload and pendingAction after inflation. Until component is set, confirm taps do nothing.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.LoginAPI
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.discover.widget.question.AnswerButton
import app.gesture.ClickThrottle as ClickGuard

class VideoDiscussQuestionView constructor( context: Context, attributeSet: AttributeSet?):FrameLayout(context, attributeSet, 0){
    var component : ViewComponent? = null
    var callback: ValueCallback<Any>? = null
    var pendingAction: Runnable? = null
    var payload: Any? = null
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)
    @AutoWired
    @Transient
    var loginAPI: LoginAPI = Componentization.get(LoginAPI::class.java)

    /**
     * A tap is dropped whenever checkInterval reports false; 500 ms is the interval handed to the
     * throttle.
     */
    private val clickThrottle = ClickGuard(500L)
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_discuss_question_view, this, true)

        // Answering needs an account: a signed-out user is sent to sign in first.
        findViewById<AnswerButton>(R.id.flConfirm).setOnClickListener {
            if (!clickThrottle.checkInterval()) return@setOnClickListener
            // This is checked before the login state, so with no component even a signed-in user's
            // tap is ignored.
            val component = component ?: return@setOnClickListener
            if (accountAPI.isLogin) {
                callback?.onComplete(payload)
            } else {
                loginAPI.login(component, null, null, null)
            }
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Does nothing when pendingAction is null.
            pendingAction?.run()
        }


    }
}
