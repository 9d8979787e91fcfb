package com.prilanor.android.module.group.view.activity;

import android.widget.EditText;

import com.prilanor.android.module.R;
import com.prilanor.android.module.widget.CommonAlertDialog;

import i0.b.e;

import lib.app.core.module.group.view.activity.NoticeDialogListener;

public class EditNoticeTask extends e {
    public final EditClickListener listener;

    public EditNoticeTask(EditClickListener editClickListener, String str) {
        super(str);
        listener = editClickListener;
    }

    @Override
    public Object execute() {
        GroupChatNoticeEditActivity groupChatNoticeEditActivity = listener.activity;
        // An unchanged notice finishes the activity with no dialog.
        if (!groupChatNoticeEditActivity.hasNoticeChanged()) {
            groupChatNoticeEditActivity.finish();
        } else {
            CharSequence text = ((EditText) groupChatNoticeEditActivity._$_findCachedViewById(R.id.etNotification)).getText();
            // Empty text asks to confirm clearing the notice, and other text asks to confirm
            // publishing it. NoticeDialogListener handles the answer.
            CommonAlertDialog dialog = CommonAlertDialog.createTitled(groupChatNoticeEditActivity, (text == null || text.length() == 0) ? "确定清空公告嘛？" : "确认发布公告吗？", "确定", "取消");
            dialog.actionListener = new NoticeDialogListener(groupChatNoticeEditActivity);
            dialog.show();
        }
        return null;
    }
}
