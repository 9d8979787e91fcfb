/*
 * Builds the preference key for the good-comment prompt, scoped per user and per app version, and
 * detects several vendor ROMs. The init block injects accountApi, and goodCommentKey reads the
 * user id from it.
 */
package app.publish.ui

import android.content.Context
import app.handler.AppConfig
import app.handler.SystemInfo
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI

/**
 * @Description:    记录 亲，给个好评再走吧~ 关键字
 */
internal object GoodCommentHelper {

    fun goodCommentKey(context: Context): String = with(context) {
        // Example: user id 42 with version name 3.1 gives good_comment_42_3.1.
        return StringBuilder("good_comment_")
                .append(accountApi.user.id)
                .append('_')
                .append(AppConfig.getVersionName(context, packageName))
                .toString()
    }

    @AutoWired
    lateinit var accountApi: AccountAPI

    init {
        com.prilanor.android.componentization.Componentization.inject(this)
    }

    /**
     * 是否为特定厂商系统
     */
    fun isSpecialDevice(): Boolean {
        return SystemInfo.isMiui() || "emui" == SystemInfo.getRomType() || SystemInfo.isOppo() || SystemInfo.isVivo() || SystemInfo.isFlyme()
    }
}
