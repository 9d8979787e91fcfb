/*
 * Handles a QQ login result: the JSON response becomes an AuthToken, is saved into the Tencent
 * instance as its session, and is then used to fetch the user's profile, whose outcome reaches the
 * SocialLoginListener through QqUserInfoListener. Cancel and error events go straight to the
 * listener.
 */
package app.qq

import androidx.fragment.app.FragmentActivity
import app.util.strings.MessageFormatter
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener
import org.json.JSONException
import org.json.JSONObject

class QqLoginListener(
    private val tencent: Tencent, private val activity: FragmentActivity,
    private val callback: SocialLoginListener?
) : IUiListener {
    override fun onCancel() {
        callback?.onCanceled()
    }

    override fun onComplete(o: Any) {
        if (o is JSONObject) {
            // Every field below is read with getString or getInt, so a single missing or mistyped
            // key throws JSONException and reports failure with code -1 before the session is
            // saved.
            try {
                val jsonObject = o
                val token = QqSdkHelper.AuthToken(
                    jsonObject.getString("openid"),
                    jsonObject.getString("access_token")
                )

                val msg = jsonObject.getString("msg")
                val payToken = jsonObject.getString("pay_token")
                val authorityCost = jsonObject.getInt("authority_cost")
                val expiresIn = jsonObject.getInt("expires_in")
                token.expiresIn = expiresIn
                val pf = jsonObject.getString("pf")
                val pfkey = jsonObject.getString("pfkey")
                val loginCost = jsonObject.getInt("login_cost")
                val queryAuthorityCost = jsonObject.getInt("query_authority_cost")
                val ret = jsonObject.getInt("ret")

                tencent.saveSession(jsonObject)
                tencent.openId = token.openId
                // The expiry is passed as a string, so expires_in 7200 becomes "7200".
                tencent.setAccessToken(token.accessToken, token.expiresIn.toString())
                QqSdkHelper.fetchUserInfo(activity, tencent, token, callback)
            } catch (e: JSONException) {
                callback?.onFailed(SocialException(-1, e.localizedMessage))
            }
        } else {
            // A result that is not a JSONObject is reported as a failure with code -1.
            callback?.let { MessageFormatter.notifyFailed(-1, "非法类型", it) }
        }
    }

    override fun onError(uiError: UiError) {
        callback?.onFailed(SocialException(uiError.errorCode, uiError.errorMessage))
    }


}
