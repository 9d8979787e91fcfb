/*
 * Forwards Tencent UI events to an optional SocialActionListener: cancel calls onFinish,
 * completion calls onStart without passing the result on, and errors wrap the UiError code and
 * message in a SocialException.
 */
package app.qq

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException

class AuthCallbackListener(private val callback: SocialActionListener?) : IUiListener {
    override fun onCancel() {
        callback?.onFinish()
    }

    override fun onComplete(o: Any) {
        callback?.onStart()
    }

    override fun onError(uiError: UiError) {
        callback?.onError(SocialException(uiError.errorCode, uiError.errorMessage))
    }
}
