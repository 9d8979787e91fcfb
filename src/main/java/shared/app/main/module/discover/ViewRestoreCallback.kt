package shared.app.main.module.discover

import android.view.View
import app.dialog.ComponentCallback2

/** Enables the publish button again when the page comes back from the create entry. */
class ViewRestoreCallback(private val view: View) : ComponentCallback2() {
    override fun onResume() {
        super.onResume()
        view.isEnabled = true
    }
}
