package com.prilanor.android.common.dialog

import android.widget.TextView
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.micchat.R
import java.io.Serializable

/** The user's last seat application in a room: "waiting", "passed", "cancelled" or "none". */
class MicApplyStatus(var status: String? = null) : Serializable

/** The seat request dialog's action follows the application: a waiting one can be cancelled. */
internal fun LiveRequestMicSeatDialog.showApplied(applied: Boolean) {
    micApplied = applied
    view?.findViewById<TextView>(R.id.tvAction)?.text =
        getAppString(if (applied) R.string.mic_seat_apply_cancel else R.string.mic_seat_apply_desc)
}

/** Status of the user's seat application (mike/apply/status) when the dialog opens. */
class MicApplyStatusCallback(private val dialog: LiveRequestMicSeatDialog) :
    HttpClientBase.PojoCallback<MicApplyStatus>(dialog) {
    override fun onSuccess(data: MicApplyStatus) {
        dialog.showApplied("waiting" == data.status)
    }
}

/** The application was sent (mike/apply): it waits for the anchor, and can be cancelled. */
class BanApplyCallback(private val dialog: LiveRequestMicSeatDialog) : HttpClientBase.VoidCallback(dialog) {
    override fun onSuccess() {
        dialog.showApplied(true)
    }
}

/** The application was cancelled (mike/apply/cancel). */
class ApplyCancelCallback(private val dialog: LiveRequestMicSeatDialog) : HttpClientBase.VoidCallback(dialog) {
    override fun onSuccess() {
        dialog.showApplied(false)
    }
}
