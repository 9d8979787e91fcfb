/*
 * Runs QQ login. init applies the config to QqSdkHelper. login logs out any current session, then
 * attaches a lifecycle fragment that carries the Tencent instance, the activity, the caller's
 * listener and a QqLoginListener wrapping them. If QqSdkHelper returns no Tencent instance, login
 * does nothing and the listener is never called.
 */
package com.prilanor.android.social.qq.login

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.third.common.Config

import h.d.a.d.lifecycle.LifecycleFragment
import h.d.a.social.SocialLoginListener
import h.d.a.social.platform.SocialPlatform
import app.qq.QqLoginFragment
import app.qq.QqLoginListener
import app.qq.QqSdkHelper

@DoNotStrip
class QQLoginProvider: SocialPlatform {
    override fun init(config: Config) {
        QqSdkHelper.applyConfig(config)
    }

    override fun login(activity: FragmentActivity, listener: SocialLoginListener?) {
        val tencent = QqSdkHelper.getTencent(activity)
        if (null != tencent) {
            // Logging out first drops any session kept from an earlier login before the new login
            // starts.
            tencent.logout(activity.applicationContext)

            val qqLoginListener = QqLoginListener(tencent, activity, listener)
            LifecycleFragment.attach(activity, QqLoginFragment(tencent, activity, listener, qqLoginListener))
        }
    }

    fun loginWeChatWithoutAppSecret(
        activity: FragmentActivity,
        listener: SocialLoginListener?
    ) {
        
    }

    fun signOut(context: Context) {

    }
}
