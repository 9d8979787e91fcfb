/*
 * Starts a Kwai authorization request in code mode. It prepares the shared SocialSdk with the
 * caller's listener, picks a login type by whether kwai_app is installed, and sends the request
 * with SocialSdk's log callback. Any exception along the way is printed and reported as onFailed
 * with code -1, so callers see a single failure path.
 */
package com.prilanor.android.social.kuaishou

import androidx.fragment.app.FragmentActivity

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.third.common.Config

import com.kwai.auth.KwaiAuthAPI
import com.kwai.auth.KwaiAuthRequest
import com.kwai.auth.utils.KwaiPlatformUtil
import h.d.a.social.SocialException
import h.d.a.social.SocialLoginListener
import h.d.a.social.sdk.SocialSdk

@DoNotStrip
class KuaiShouAuth {

    fun init(config: Config) {

    }

    fun auth(activity: FragmentActivity, listener: SocialLoginListener?) {
        try {
            if (activity == null) return

            SocialSdk.init(activity.application)
            // The listener is held statically in SocialSdk, so a later auth call replaces the
            // listener of an earlier unfinished one.
            SocialSdk.listener = listener

            KwaiAuthAPI.getInstance()
            // A null application throws here, and the exception is caught below and reported to
            // the listener with code -1.
            val application = KwaiAuthAPI.getApplication()
                ?: throw IllegalStateException("Kwai API must be initialized first when launching the app.")
            // 根据 kwai_app 的检查结果确定授权类型
            val authType = if (KwaiPlatformUtil.isAppInstalled(application, "kwai_app")) {
                1
            } else {
                2
            }

            val requestBuilder = KwaiAuthRequest.Builder()
            requestBuilder.setState("1234")
            requestBuilder.setAuthMode("code")
            requestBuilder.setLoginType(authType)
            requestBuilder.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
            val request = requestBuilder.build()
            KwaiAuthAPI.getInstance().sendRequest(
                activity,
                request,
                SocialSdk.logCallback
            )
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFailed(SocialException(-1, e.localizedMessage))
        }
    }

    /**
     * Always returns true, and its only effect is initializing SocialSdk with the application.
     */
    fun isSupportAuth(activity: FragmentActivity): Boolean {
        SocialSdk.init(activity.application)
        return true
    }
}
