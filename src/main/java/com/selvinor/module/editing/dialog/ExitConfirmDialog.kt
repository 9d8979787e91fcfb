/*
 * Defines an exit confirmation dialog with a custom layout and animation. It also defines a
 * Serializable `Action` enum offering save-and-exit or plain exit.
 */
package com.selvinor.module.editing.dialog

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.selvinor.module.editing.R
import java.io.Serializable

/**
 * 退出确认对话框
 */
class ExitConfirmDialog(c: ViewComponent) : LocalDialogBase(c) {
    enum class Action: Serializable {
        SaveExit,
        Exit,
    }

    init {
        // Passing false keeps the dialog open when the user taps outside it.
        setClickOutsideHide(false)
        setWindowAnimator(R.style.ExplodeAnim)
    }

    override fun bindLayout(): Int = R.layout.dialog_edit_exit_confirm

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
    }
}
