/*
 * Weibo setup and user lookup. appId must be set before install, which registers the SDK with an
 * AuthInfo built from it. fetchUserInfo sends a GET to users/show with the token and uid, and
 * WeiboUserInfoCallback parses the reply for the listener.
 */
package app.share.weibo

import androidx.fragment.app.FragmentActivity
import app.http.core.HttpDispatch
import app.http.core.HttpRequest
import com.prilanor.android.httpcore.internal.HttpMethod
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import h.d.a.social.SocialLoginListener

object WeiboShareSdk {

    /**
     * Read only when install runs, so later changes do not affect an installed SDK.
     */
    var appId: String = ""

    fun fetchUserInfo(token: Oauth2AccessToken, listener: SocialLoginListener?) {
        val httpRequest =
            HttpRequest.createDefault(HttpMethod.GET, "https://api.weibo.com/2/users/show.json")
        httpRequest.addFormParam("access_token", token.token)
        httpRequest.addFormParam("uid", token.uid)
        // Caching is off, so each lookup goes to the server.
        httpRequest.requestConfig.enableCache = false
        HttpDispatch.dispatch(httpRequest, WeiboUserInfoCallback(listener))
    }

    fun install(activity: FragmentActivity) {
        val authInfo = AuthInfo(
            activity.applicationContext,
            appId,
            "http://sns.whalecloud.com/sina2/callback",
            ""
        )

        // Uses the application context, so the SDK holds no reference to the activity.
        WbSdk.install(activity.applicationContext, authInfo)
    }
}
