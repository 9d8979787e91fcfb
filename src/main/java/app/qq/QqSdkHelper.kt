/*
 * Holds the QQ app id and a lazily created shared Tencent instance, plus the token type and
 * user-info request used by the login classes.
 */
package app.qq

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.tencent.connect.UserInfo
import com.tencent.tauth.Tencent
import h.d.a.social.SocialLoginListener

object QqSdkHelper {
    private var appId = ""
    private var tencent: Tencent? = null

    /**
     * The instance is built once with the app id current at that moment, so applyConfig must run
     * first; later config changes do not rebuild it.
     */
    fun getTencent(context: Context): Tencent? {
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, context.applicationContext)
        }
        return tencent
    }

    fun applyConfig(config: Config) {
        appId = (config as PlatformConfig).appId
    }

    class AuthToken(
        var openId: String,
        var accessToken: String
    ) {
        var expiresIn = 0
    }
}

/**
 * The request authenticates with tencent.qqToken; token only supplies the openId placed into the
 * result.
 */
fun QqSdkHelper.fetchUserInfo(
    activity: FragmentActivity,
    tencent: Tencent,
    token: QqSdkHelper.AuthToken,
    callback: SocialLoginListener?
) {
    UserInfo(activity.applicationContext, tencent.qqToken).apply {
        getUserInfo(QqUserInfoListener(token, callback))
    }
}
