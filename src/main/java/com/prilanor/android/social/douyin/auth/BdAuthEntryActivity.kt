/*
 * Handles the authorization reply delivered to this entry activity. On an authorization response
 * it returns to the app and reports a cancel, a success carrying the auth code, or a failure to
 * the static authListener. An error intent is reported as a failure with code -1. If no listener
 * is set on the companion, replies are ignored.
 */
package com.prilanor.android.social.douyin.auth

import android.content.Intent

import com.prilanor.android.social.douyin.BaseBdEntryActivity
import com.bytedance.sdk.open.aweme.authorize.model.Authorization

import com.bytedance.sdk.open.aweme.common.model.BaseResp
import h.d.a.social.AuthInfo2
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener

class BdAuthEntryActivity: BaseBdEntryActivity() {
    override fun onResp(baseResp: BaseResp) {
        // Only responses of type 2 are handled and all others are ignored, and the cast below
        // treats type 2 as an Authorization.Response.
        if (baseResp.type == 2) {
            returnToApp()
            authListener?.apply {
                val response = baseResp as Authorization.Response
                // Error code -2 maps to cancel and 0 maps to success. Any other code, such as -3,
                // becomes a SocialException carrying that code and the SDK's message.
                when (baseResp.errorCode) {
                    -2 -> onCanceled()
                    0 -> {
                        val authInfo = AuthInfo2(null, null, null, 0, null, null, null).apply {
                            authCode = response.authCode
                        }
                        onSuccess(authInfo)
                    }
                    else -> onFailed(SocialException(baseResp.errorCode, baseResp.errorMsg))
                }
            }
        }
    }

    override fun onErrorIntent(data: Intent?) {
        returnToApp()
        authListener?.run {
            onFailed(SocialException(-1, "授权失败"))
        }
    }

    companion object {
        @JvmField
        var authListener: SocialLoginListener? = null
    }
}
