/*
 * Drives a Douyin OAuth login through the Bytedance open SDK. init sets up the SDK from Config and
 * has to run first. auth then builds an Authorization.Request that names BdAuthEntryActivity as
 * its local entry, and it hands the listener to that activity through a static field so the
 * activity can report the response.
 */
package com.prilanor.android.social.douyin

import androidx.fragment.app.FragmentActivity
import app.share.check.AuthHelper
import app.util.AppUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.douyin.auth.BdAuthEntryActivity
import com.prilanor.android.third.common.Config
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener

@DoNotStrip
internal class DouYinAuth {

    fun init(config: Config) {
        AppUtils.initShareSdk(config)
    }

    fun isSupportAuth(activity: FragmentActivity): Boolean {
        // The cast assumes createSdkHelper returns an AuthHelper; otherwise a ClassCastException
        // propagates to the caller, since this method has no catch.
        val authHelper = AppUtils.createSdkHelper(activity) as AuthHelper
        return authHelper.api.isAppSupportAuthorization
    }

    fun auth(activity: FragmentActivity, listener: SocialLoginListener?) {
        if (activity != null) {
            try {
                val authHelper = AppUtils.createSdkHelper(activity)
                val authorizationRequest = Authorization.Request()
                // The scopes are requested as one comma-separated string, and state is a fixed
                // value.
                authorizationRequest.scope = "user_info,video.create"
                authorizationRequest.state = "1234"
                authorizationRequest.callerLocalEntry =
                    "com.prilanor.android.social.douyin.auth.BdAuthEntryActivity"
                // The listener must be set before authorize so the entry activity finds it when
                // the response arrives, and because the field is static a later auth call
                // overwrites it.
                BdAuthEntryActivity.authListener = listener
                (authHelper as AuthHelper).authorize(authorizationRequest)
            } catch (e: Exception) {
                listener?.onFailed(SocialException(-1, e.localizedMessage))
            }
        }
    }
}
