/*
 * Copies the user's number, as text, to the clipboard through the fragment's app context, then
 * shows the copy_success toast.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import app.handler.KeyboardUtils
import com.selvinor.SelneLio.R
import java.util.Objects
import widget.click.MethodExecutor

class UserNoCopyAction : MethodExecutor {
    val listener: UserNoCopyClickListener

    constructor(listener: UserNoCopyClickListener, name: String?) : super(name) {
        this.listener = listener
    }

    override fun invoke2(): Any? {
        // If accountAPI is null, requireNonNull throws before anything is copied, and no toast is
        // shown.
        KeyboardUtils.copyToClipboard(listener.fragment.appContext,
            Objects.requireNonNull(listener.fragment.accountAPI)!!.user.userNo.toString())
        listener.fragment.showToast(listener.fragment.getAppString(R.string.copy_success))
        return null
    }
}
