/*
 * Posts TrackPlayComposeTask.instance to the current thread's Looper on every visibility change,
 * whether shown or hidden.
 */
package app.track

import android.os.Handler
import app.dialog.ComponentCallback2

class PostHandlerCallback : ComponentCallback2() {

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        Handler().post(TrackPlayComposeTask.instance)
    }
}
