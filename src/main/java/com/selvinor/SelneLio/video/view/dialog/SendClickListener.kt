/*
 * Turns each send-button click into a ClickGuard that holds the light-click and login checks and a
 * SendCommentAction, then runs it between the dialog's pre- and post-click hooks.
 */
package com.selvinor.SelneLio.video.view.dialog

import android.view.View

import widget.click.ClickGuard
import widget.click.ActionCondition
import widget.click.DebouncedClickListener

class SendClickListener(binding: TemplateCommentSendDialog_ViewBinding, val dialog: TemplateCommentSendDialog) :
    DebouncedClickListener() {

    override fun onSingleClick(v: View?) {
        val conditions = arrayOfNulls<ActionCondition>(2)
        val executor = SendCommentAction(this, "send")
        val action = ClickGuard(dialog, v, "", arrayOf<String>(), conditions, executor, false)
        // The checks are created after the guard because each one takes the guard itself.
        conditions[0] = LightClickCheck(this, "checkLightClick", action)
        conditions[1] = LoggedInCheck(this, "checkLoggedIn", action)
        dialog.onPreClick(action)
        if (action.execute(true)) {
            dialog.onPostClick(action)
        }
    }

}
