/*
 * Trims the comment text and passes it to the dialog's onSend callback, or shows the empty-text
 * toast when nothing remains.
 */
package com.selvinor.SelneLio.video.view.dialog

import com.selvinor.SelneLio.R

import widget.click.MethodExecutor

class SendCommentAction(private val listener: SendClickListener, name: String) : MethodExecutor(name) {

    override fun invoke(): Any? {
        val dialog = listener.dialog
        // 去除首尾空白字符
        var start = 0
        var end = dialog.edtComment.text.toString().length - 1
        var trimmingStart = true
        // Characters with code 32 or below count as blank, as in String.trim(); e.g. "  hi \n"
        // stops at start=2, end=3, giving "hi", while blank or empty text yields an empty string.
        while (start <= end) {
            val value = if (trimmingStart) start else end
            val b = dialog.edtComment.text.toString()[value].code <= 32
            if (trimmingStart) {
                if (!b) trimmingStart = false else start++
            } else {
                if (!b) break else end--
            }
        }
        val content = dialog.edtComment.text.toString().subSequence(start, end + 1).toString()
        if (content.isEmpty()) {
            dialog.showToast(dialog.component.getAppString(R.string.tpl_comment_text_empty_hint))
        } else {
            dialog.onSend?.invoke(content)
        }
        return null
    }
}
