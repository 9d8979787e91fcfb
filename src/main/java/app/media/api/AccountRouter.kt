/*
 * Routing contract that gives the activity classes for account binding, account management and
 * password setup or change.
 */
package app.media.api

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.data.KeyValuePair
import h.d.a.d.navigation.Routable
import java.io.Serializable

interface AccountRouter : Routable {
    /**
     * Returns the activity class to open paired with the extras map to pass to it, for the given
     * method and autoFinish flag.
     */
    fun bindAccount(method: String?, autoFinish: Boolean): KeyValuePair<Class<out ActivityBase?>, Map<String, Serializable>>
    fun accountManager(): Class<out ActivityBase>
    fun setPwVerify(): Class<out ActivityBase>
    fun modifyPwVerify(): Class<out ActivityBase>
}
