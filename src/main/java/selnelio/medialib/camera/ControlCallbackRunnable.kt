/*
 * A Runnable that refreshes the control panel of the pager reached through the given
 * ControlCallback.
 */
package selnelio.medialib.camera

internal class ControlCallbackRunnable(private val callback: ControlCallback) : Runnable {
    override fun run() {
        callback.pager.controlPanel().refreshControls()
    }
}
