/*
 * Decides what the name-edit screen's confirm button does, using the button's selected state as
 * the gate between saving and validation feedback.
 */
package com.prilanor.android.module.group.view.activity;

import android.widget.TextView;

import com.prilanor.android.module.R;
import com.prilanor.android.text.ClearableEditText;

import binding.runtime.ClickAction;


public class ConfirmModifyTask extends ClickAction {
    public final ConfirmClickListener listener;

    public ConfirmModifyTask(ConfirmClickListener confirmClickListener, String methodName) {
        super(methodName);
        listener = confirmClickListener;
    }

    @Override
    public Object execute() {
        GroupChatNameEditActivity groupChatNameEditActivity = listener.activity;
        // A selected tvConfirm goes straight to saving. When it is not selected, only an empty
        // name gets feedback, so unselected with text "abc" falls through and nothing happens.
        if (!((TextView) groupChatNameEditActivity.findViewById(R.id.tvConfirm)).isSelected()) {
            String text = ((ClearableEditText) groupChatNameEditActivity.findViewById(R.id.etChatName)).getText();
            if (text == null || text.length() == 0) {
                // The toast says the group chat name cannot be empty; null and zero-length text
                // are treated alike.
                groupChatNameEditActivity.showToast("群聊名称不能为空");
            }
        } else {
            // The loading indicator, labelled as saving, is shown before onConfirmModify is
            // called.
            groupChatNameEditActivity.showForceLoading("保存中");
            groupChatNameEditActivity.onConfirmModify();
        }
        return null;
    }
}
