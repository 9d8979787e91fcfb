package com.prilanor.android.module.group.view.pager.group_work.pager

import app.base.dialog.action.DialogDismissPolicy
import app.coroutine.launch
import app.coroutine.onFailure
import app.dialog.BaseDialog
import app.text.TextChangeHelper
import com.prilanor.android.utils.AppContextProvider

/** Leaving an edit with changes: confirming closes the page. */
class ExitDialogListener(private val pager: GroupWorkPublishPager) : DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        super.onConfirm(dialog)
        pager.finish()
    }
}

/** Confirming the publish sends the work; a failure goes to PublishErrorHandler. */
class PublishDialogListener(private val pager: GroupWorkPublishPager) : DialogDismissPolicy() {
    override fun onConfirm(dialog: BaseDialog) {
        super.onConfirm(dialog)
        pager.launch { pager.publishWork() }.onFailure(GroupWorkPublishPager.PublishErrorHandler(pager))
    }
}

/** A limited field: onLength gets the length after each change, and going over the limit shows overText. */
class LengthValidator(
    private val pager: GroupWorkPublishPager,
    private val onLength: (Int) -> Unit,
    private val overText: String
) : TextChangeHelper.LimitListener {
    override fun onLengthChanged(length: Int) {
        onLength(length)
    }

    override fun onOverLimit() {
        AppContextProvider.showToast(pager, overText)
    }
}

/** The soft keyboard of the publish page showing or hiding; the page keeps its layout either way. */
class KeyboardCallback(private val pager: GroupWorkPublishPager) : GroupWorkPublishPager.KeyboardWatcher.KeyboardListener {
    override fun onKeyboardShown(keyboardHeight: Int) {
    }

    override fun onKeyboardHidden(keyboardHeight: Int) {
    }
}
