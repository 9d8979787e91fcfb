/*
 * Runs a Weibo login once bound to a LifecycleActivity. On attach it creates an SsoHandler and
 * keeps it in slot 0 of the shared ssoHandlers array. If a stored token is still valid, it fetches
 * the user info at once. Otherwise it starts SSO authorization, and dispatchActivityResult later
 * passes the activity result back to that same handler. Every outcome reports to the listener and
 * then unbinds.
 */
package app.share.weibo

import android.content.Intent
import com.prilanor.android.app.lifecycle.LifecycleActivity
import com.sina.weibo.sdk.auth.AccessTokenKeeper
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.sina.weibo.sdk.auth.sso.SsoHandler
import h.d.a.d.lifecycle.LifecycleDelegate
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener

class WeiboAuthHandler(
    private val ssoHandlers: Array<SsoHandler?>,
    private val listener: SocialLoginListener?
) : LifecycleDelegate() {

    /**
     * SSO authorization finishes through the activity result, so the stored handler must receive
     * it; before attach the slot is null and nothing is forwarded.
     */
    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.dispatchActivityResult(requestCode, resultCode, data)
        ssoHandlers[0]?.authorizeCallBack(requestCode, resultCode, data)
    }

    override fun attachActivity(activity: LifecycleActivity) {
        this.activity = activity
        logger.info("onCreate LifecycleActivity")

        activity.let {
            // Stored in the caller-supplied array so dispatchActivityResult, and any other holder
            // of the array, reaches this handler.
            ssoHandlers[0] = SsoHandler(it)
            val accessToken = AccessTokenKeeper.readAccessToken(it)
            // A valid saved token skips authorization entirely.
            if (accessToken.isSessionValid) {
                WeiboShareSdk.fetchUserInfo(accessToken, listener)
                this@WeiboAuthHandler.unbind()
            } else {
                ssoHandlers[0]!!.authorize(object : WbAuthListener {
                    override fun cancel() {
                        listener?.onCanceled()
                        this@WeiboAuthHandler.unbind()
                    }

                    override fun onFailure(msg: WbConnectErrorMessage) {
                        listener?.onFailed(SocialException(-1, msg.errorMessage))
                        this@WeiboAuthHandler.unbind()
                    }

                    override fun onSuccess(oauth2AccessToken: Oauth2AccessToken) {
                        if (oauth2AccessToken.isSessionValid) {
                            // Saving the token lets the next attach take the valid-token path.
                            AccessTokenKeeper.writeAccessToken(it, oauth2AccessToken)
                            WeiboShareSdk.fetchUserInfo(oauth2AccessToken, listener)
                        } else {
                            listener?.onFailed(SocialException(-1, "token失效"))
                        }
                        // Unbinds after both the success and the invalid-token outcome.
                        this@WeiboAuthHandler.unbind()
                    }
                })
            }
        }
    }
}
