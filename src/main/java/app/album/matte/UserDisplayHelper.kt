/*
 * Turns a Muser into display text, looking up gender and user-number strings through
 * applicationAPI.application.
 */
package app.album.matte

import android.text.TextUtils
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.model.Muser

object UserDisplayHelper {

    @AutoWired
    @JvmField
    var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    @JvmStatic
    fun getGenderText(muser: Muser): String {
        // Gender 0, 1 and 2 each map to a string resource; any other value returns an empty string
        // without calling applicationAPI.
        val stringRes = when (muser.gender) {
            0 -> R.string.gender_secrecy
            1 -> R.string.gender_man
            2 -> R.string.gender_woman
            else -> return ""
        }
        return applicationAPI.application.getString(stringRes)
    }

    @JvmStatic
    fun getDisplayName(muser: Muser): String {
        // A null or empty name falls back to a fixed prefix followed by userNo; for example,
        // userNo 42 makes the result end in 42.
        return if (TextUtils.isEmpty(muser.name))
            "\u7528\u6237${muser.userNo}"
        else muser.name
    }

    @JvmStatic
    fun getUserNumberText(muser: Muser): String {
        return applicationAPI.application.getString(R.string.selvinor_num) + ": ${muser.userNo}"
    }
}
