/*
 * Binds the dialog's views by hand: it finds the required send button and comment field in the
 * given layout view, casts them and assigns them to the dialog, and gives the send button a
 * SendClickListener. findRequiredView fails with the quoted descriptions when an id is missing.
 */
package com.selvinor.SelneLio.video.view.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder

import com.selvinor.SelneLio.R

import butterknife.internal.Utils

class TemplateCommentSendDialog_ViewBinding : Unbinder {
    @UiThread
    constructor(
        dialog: TemplateCommentSendDialog,
        view: View
    ) {

        val resId1 = R.id.btnSend
        val  temp1 = Utils.findRequiredView(view, resId1, "field 'btnSend' and method 'send'")
        dialog.btnSend = Utils.castView<TextView>(temp1, resId1, "field 'btnSend'", TextView::class.java)
        SendClickListener(this,dialog).also {
            temp1.setOnClickListener(it)
        }

        val resId2 = R.id.edtComment
        val temp2 = Utils.findRequiredView(view, resId2, "field 'edtComment'")
        dialog.edtComment = Utils.castView<EditText>(temp2, resId2, "field 'edtComment'", EditText::class.java)
    }
}
