/*
 * After the permission request, a true result makes the listener's pager report itself visible;
 * false does nothing.
 */
package selnelio.medialib.camera

import com.prilanor.android.data.ValueCallback

class SetupViewCallback(private val listener: SetupViewClickListener) : ValueCallback<Boolean> {
    override fun onComplete(result: Boolean) {
        if (result) {
            listener.pager.onVisibilityChanged(true, true)
        }
    }
}
