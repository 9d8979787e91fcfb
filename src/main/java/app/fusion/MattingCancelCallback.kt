/*
 * When the dialog opens, cancels the flow first and then reports an unsuccessful result to the
 * matting's result callback.
 */
package app.fusion

import app.dialog.BaseDialog
import app.dialog.DialogCallback
import com.prilanor.android.data.Cancelable
import com.selvinor.module.fusion.BodyMatting

class MattingCancelCallback(val flow: Cancelable.Flow, val matting: BodyMatting) : DialogCallback<BaseDialog>() {
    override fun onOpened(dialog: BaseDialog) {
        flow.cancel()
        matting.resultCallback.onComplete(false)
    }
}
