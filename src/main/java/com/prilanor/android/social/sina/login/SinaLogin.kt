/*
 * Sets the Weibo app id from the platform config and starts login by launching a WeiboAuthHandler,
 * together with the listener, through LifecycleActivity.
 */
package com.prilanor.android.social.sina.login

import android.content.Context
import androidx.fragment.app.FragmentActivity
import h.d.a.social.SocialLoginListener
import h.d.a.social.platform.SocialPlatform
import app.share.weibo.WeiboAuthHandler
import app.share.weibo.WeiboShareSdk
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.lifecycle.LifecycleActivity
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.sina.weibo.sdk.auth.sso.SsoHandler

@DoNotStrip
class SinaLogin : SocialPlatform {

    override fun init(config: Config) {
        // Throws ClassCastException if the config is not a PlatformConfig.
        val platformConfig = config as PlatformConfig
        // WeiboShareSdk.appId is shared with SinaShare.init, so whichever runs last sets the
        // value.
        WeiboShareSdk.appId = platformConfig.appKey
        platformConfig.appSecret
    }

    override fun login(activity: FragmentActivity, listener: SocialLoginListener?) {
        // The SDK is installed on every login, before the auth handler is launched.
        WeiboShareSdk.install(activity)
        // A one-slot array, starting at null, is passed by reference to WeiboAuthHandler. This
        // method never reads the slot afterward.
        val ssoHandlers = arrayOf<SsoHandler?>(null)
        LifecycleActivity.launch(activity, WeiboAuthHandler(ssoHandlers, listener))
    }

    fun loginWeChatWithoutAppSecret(
        activity: FragmentActivity,
        listener: SocialLoginListener?
    ) {

    }

    fun signOut(context: Context) {

    }
}
