/*
 * Supplies a new CameraDurationSwitchDialog each time this function object is invoked.
 */
package selnelio.medialib.camera

import selnelio.medialib.camera.ui.camera.CameraDurationSwitchDialog

object CameraDurationSwitchDialogProvider : () -> CameraDurationSwitchDialog {
    override fun invoke() = CameraDurationSwitchDialog()
}
