/*
 * Process-wide holder for one pending web string callback and a logger.
 */
package app.link

import android.webkit.ValueCallback
import app.log2.Logger

object WebCallbackHolder {

    val logger = Logger.ofTag(javaClass.simpleName)

    @JvmStatic
    var uploadCallback: ValueCallback<String>? = null
}
