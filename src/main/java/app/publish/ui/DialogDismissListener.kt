/*
 * Dismiss policy whose confirm action closes the dialog first, then uses the media navigator to go
 * from the publish fragment back to home.
 */
package app.publish.ui

import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import app.media.forward.MediaNavigator
import selnelio.medialib.module.publish.MediaPublishFragment

internal class DialogDismissListener(private val fragment: MediaPublishFragment) : DialogDismissPolicy() {

    override fun onConfirm(dialog: BaseDialog) {
        dialog.dismiss()
        MediaNavigator.backToHome(fragment)
    }
}
