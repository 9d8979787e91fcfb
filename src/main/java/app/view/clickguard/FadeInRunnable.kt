/*
 * A Runnable that starts an animation of the target view's alpha to 1.
 */
package app.view.clickguard

import android.view.View

class FadeInRunnable(private val view: View, private val target: View) : Runnable {

    override fun run() {
        target.animate().alpha(1f).apply {
            start()
        }
    }
}
