/*
 * Decides what a tap on tvVerify does by comparing its current text with the two labels
 * AccountCancelActivity sets. The verify label opens SafetyVerifyActivity and passes its result to
 * CancelVerifyCallback. The log-off label shows a confirm dialog whose buttons go to
 * CancelAccountCallback. Any other text does nothing.
 */
package com.prilanor.android.module.account.manager

import android.widget.TextView
import app.account.manager.CancelAccountCallback
import app.account.manager.CancelVerifyCallback
import com.prilanor.android.module.account.R
import com.prilanor.android.module.widget.CommonAlertDialog
import widget.click.MethodExecutor

internal class VerifyAction(private val listener: VerifyClickListener, name: String) :
    MethodExecutor(name) {
    override fun invoke2(): Any? {
        val activity = listener.activity

        if (activity.findViewById<TextView>(R.id.tvVerify).text == activity.getString(R.string.account_btn_verify)) {
            activity.dispatchActivity<java.io.Serializable>(
                SafetyVerifyActivity::class.java,
                null
            ).then(CancelVerifyCallback(activity))
        } else if (activity.findViewById<TextView>(R.id.tvVerify).text == activity.getString(R.string.account_btn_logoff)) {
            CommonAlertDialog.createTitled(
                activity,
                activity.getString(R.string.account_cancel),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel)
            ).apply {
                // The dialog stays open on an outside tap, so the user must choose a button.
                setClickOutsideHide(false)
                // Inside apply, this assigns the dialog's listener, not this class's listener
                // field.
                listener = CancelAccountCallback(activity)
            }.show()
        }
        return null
    }
}
