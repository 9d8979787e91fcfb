package app.link

import android.webkit.ValueCallback
import app.log2.Logger

object WebCallbackHolder {

    private val logger = Logger(javaClass.simpleName, null)

    /**
     * Only one callback is held for the whole process; assigning replaces the previous one.
     */
    @JvmStatic
    var uploadCallback: ValueCallback<String>? = null
}
