package lib.base.core.frame.common.dialog

import com.prilanor.android.app.common.dialog.DefaultProgressDialog

/** Puts a progress dialog back to the start with a message (run on its view through post). */
class ShowProgressTask(private val dialog: DefaultProgressDialog, private val message: String) : Runnable {
    override fun run() {
        dialog.setMessage(message).setProgress(0f)
    }
}
