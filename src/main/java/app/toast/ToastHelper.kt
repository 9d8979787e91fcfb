/*
 * Process-wide holder of a main-looper Handler and one mutable Toast slot.
 */
package app.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastHelper {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    var toast: Toast? = null
}
