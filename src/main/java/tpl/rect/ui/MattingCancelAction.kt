package tpl.rect.ui

import app.dialog.BaseDialog
import app.dialog.DialogCallback
import com.prilanor.android.data.Cancelable
import com.selvinor.module.tpl.v2.rect.BodyMatting

class MattingCancelAction(val flow: Cancelable.Flow, val matting: BodyMatting) : DialogCallback() {

    override fun onCancel(dialog: BaseDialog?) {
        flow.cancel()
    }

    override fun onFinish(dialog: BaseDialog?) {
        // The dialog reference is cleared first. The next line throws if onCancelled was never
        // set.
        matting.mattingDialog = null
        matting.onCancelled!!.invoke()
    }
}
