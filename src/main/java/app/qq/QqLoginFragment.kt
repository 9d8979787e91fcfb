/*
 * Lifecycle delegate that drives QQ login from a host fragment. On attach it either reuses the
 * stored session or launches Tencent login, and the login result later arrives through
 * dispatchActivityResult to the same listener.
 */
package app.qq

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import h.d.a.d.lifecycle.LifecycleDelegate
import h.d.a.d.lifecycle.LifecycleFragment
import h.d.a.social.SocialLoginListener

internal class QqLoginFragment(
    private val tencent: Tencent,
    private val activity: FragmentActivity,
    private val callback: SocialLoginListener?,
    private val listener: IUiListener
) : LifecycleDelegate() {

    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.dispatchActivityResult(requestCode, resultCode, data)
        // Only request code 11101 is forwarded to the Tencent SDK, but any result unbinds the
        // delegate.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener)
        }
        unbind()
    }

    override fun attachFragment(fragment: LifecycleFragment) {
        super.attachFragment(fragment)
        logger.debug("onCreate LifecycleFragment")
        // A valid session and a non-empty openId are both needed to skip login, because user info
        // is then fetched with the stored openId and access token.
        if (tencent.isSessionValid && !TextUtils.isEmpty(tencent.openId)) {
            QqSdkHelper.fetchUserInfo(
                activity,
                tencent,
                QqSdkHelper.AuthToken(tencent.openId, tencent.accessToken),
                callback
            )
        } else {
            tencent.login(fragment, "all", listener)
        }
    }
}
