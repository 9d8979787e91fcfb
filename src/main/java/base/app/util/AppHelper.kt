package base.app.util

import android.content.Context
import android.net.ConnectivityManager
import app.handler.KeyboardUtils
import com.prilanor.android.app.core.ApplicationBase

/**
 * App facts for the device report of the contact-service action: whether this is a debuggable
 * build, and the name of the active network.
 */
object AppHelper {

    @JvmStatic
    fun isDebug(): Boolean = KeyboardUtils.isDebug(ApplicationBase.getInstance())

    /** The active network's type name (WIFI, MOBILE ...), or 无 when there is none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.typeName ?: "无"
    }
}
