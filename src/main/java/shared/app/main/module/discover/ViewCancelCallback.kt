package shared.app.main.module.discover

import android.view.View

/** Enables the publish button again when the create entry is cancelled. */
class ViewCancelCallback(private val view: View) : Runnable {
    override fun run() {
        view.isEnabled = true
    }
}
