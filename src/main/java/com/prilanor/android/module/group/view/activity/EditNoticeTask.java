/*
 * Runs the notice-edit screen's edit action. An unchanged notice simply closes the screen, while a
 * changed one asks for confirmation in a CommonAlertDialog before it is published.
 */
package com.prilanor.android.module.group.view.activity;

import android.widget.EditText;

import com.prilanor.android.module.R;
import com.prilanor.android.module.widget.CommonAlertDialog;

import binding.runtime.ClickAction;


public class EditNoticeTask extends ClickAction {
    public final EditClickListener listener;

    public EditNoticeTask(EditClickListener editClickListener, String methodName) {
        super(methodName);
        listener = editClickListener;
    }

    @Override
    public Object execute() {
        GroupChatNoticeEditActivity groupChatNoticeEditActivity = listener.activity;
        if (!groupChatNoticeEditActivity.hasNoticeChanged()) {
            groupChatNoticeEditActivity.finish();
        } else {
            CharSequence text = ((EditText) groupChatNoticeEditActivity.findViewById(R.id.etNotification)).getText();
            // The title depends on the field: null or zero-length text asks whether to clear the
            // notice, and anything else asks whether to publish it. Both titles use the same
            // confirm and cancel labels.
            CommonAlertDialog dialog = CommonAlertDialog.createTitled(groupChatNoticeEditActivity, (text == null || text.length() == 0) ? "确定清空公告嘛？" : "确认发布公告吗？", "确定", "取消");
            // Confirming publishes the notice; cancelling only closes the alert.
            dialog.listener = new com.prilanor.android.module.live.room.AlertDialogListener(
                    d -> { d.dismiss(); return kotlin.Unit.INSTANCE; }, dialog,
                    d -> { d.dismiss(); groupChatNoticeEditActivity.publishNotice(); return kotlin.Unit.INSTANCE; });
            // The listener is set before show, so both buttons are wired when the dialog appears;
            // each callback dismisses the dialog itself.
            dialog.show();
        }
        return null;
    }
}
