/*
 * Attaches a VerifyClickListener to the tvVerify view of AccountCancelActivity when constructed.
 * The text passed names the method forwardAccountVerify, the same name the listener gives
 * VerifyAction. unbind does nothing, so the listener stays attached.
 */
package com.prilanor.android.module.account.manager

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.account.R
import widget.click.ViewBinder2

class AccountCancelActivity_ViewBinding @UiThread constructor(
    activity: AccountCancelActivity,
    source: View
) : Unbinder {
    init {
        ViewBinder2.findRequiredView(
            source,
            R.id.tvVerify,
            "method 'forwardAccountVerify'"
        ).setOnClickListener(VerifyClickListener(activity))
    }

    override fun unbind() = Unit
}
