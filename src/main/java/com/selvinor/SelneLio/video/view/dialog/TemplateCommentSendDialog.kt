/*
 * Shows a bottom-anchored comment input with a send button and keeps the button in step with the
 * text. onSetupView dims the button and sets a length filter, and each onShow attaches a new
 * TextWatcher that toggles the button and forwards the text to onTextChange. Send clicks, wired by
 * the view binding, reach onSend through SendCommentAction. Dismissing hides the keyboard,
 * detaches the watcher and clears both callbacks and the stored strings, so callers must set them
 * again before the next show.
 */
package com.selvinor.SelneLio.video.view.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.selvinor.SelneLio.R

import app.handler.KeyboardUtils
import app.template.comment.CommentLengthFilter
import app.template.comment.HintRestoreRunnable

class TemplateCommentSendDialog(component: ViewComponent) : LocalDialogBase(component) {

    var onTextChange: ((String) -> Unit)? = null
    var textWatcher: TextWatcher? = null
    var onSend: ((String) -> Unit)? = null
    var commentText = ""
    var pendingTag = ""

    @BindView(R.id.edtComment) lateinit var edtComment: EditText
    @BindView(R.id.btnSend) lateinit var btnSend: TextView

    init {
        setGravity(Gravity.BOTTOM)
        // -1 and -2 equal the MATCH_PARENT and WRAP_CONTENT layout constants.
        setSize(-1, -2)
        setFullscreen(true)
        setClickOutsideHide(true)
        setCancelable(true)
        setDim(0.5f)
        setWindowAnimator(R.style.NopAnim)
        setSoftKeyboardVisible(true)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_comment_send
    }

    override fun onDismiss() {
        super.onDismiss()
        KeyboardUtils.hideSoftInput(context, edtComment)
        // The watcher is rebuilt on every show, so removing it here keeps listeners from piling up
        // across shows.
        edtComment.removeTextChangedListener(textWatcher)
        onSend = null
        onTextChange = null
        pendingTag = ""
        commentText = ""
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        btnSend.alpha = 0.5f
        edtComment.filters = arrayOf(CommentLengthFilter(this))
    }

    override fun onShow() {
        super.onShow()
        edtComment.post(HintRestoreRunnable(this))
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text still enables the button; SendCommentAction then trims it
                // and shows the empty-text toast instead of sending.
                btnSend.isEnabled = edtComment.text.isNotEmpty()
                btnSend.alpha = if (btnSend.isEnabled) 1f else 0.5f
                onTextChange?.invoke(edtComment.text.toString())
            }
        }
        edtComment.addTextChangedListener(textWatcher)
    }
}
