/*
 * A single-method interface that handles an incoming Intent, with an optional Callback.
 */
package app.deeplink

import android.content.Intent

fun interface DeepLinkHandler {

    interface Callback

    fun handle(intent: Intent, callback: Callback?)

}
