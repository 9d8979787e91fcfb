package com.prilanor.android.module.group.view.activity;

import android.widget.TextView;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.R;

import binding.runtime.ClickAction;

/**
 * Click action for the group name-card row. It reads the name-card TextView on the activity and,
 * when that text is non-empty, opens GroupNameCardEditActivity with it under the key "id". The
 * String result goes to ForwardGroupNameCardEditCallback.
 */
public class NameCardEditAction extends ClickAction {
    public final NameCardEditClickListener listener;

    public NameCardEditAction(NameCardEditClickListener listener, String mark) {
        super(mark);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        GroupChatDetailActivity groupChatDetailActivity = this.listener.activity;
        CharSequence text = ((TextView) groupChatDetailActivity.findViewById(R.id.tvNameCard)).getText();
        // A null or empty text skips navigation entirely. Text "Bob", for example, opens the
        // editor with id "Bob".
        if (text != null && text.length() != 0) {
            // The view is looked up again and its text converted with toString, rather than
            // reusing the text read above.
            groupChatDetailActivity.<String>dispatchActivityWithArgs(GroupNameCardEditActivity.class, null, new KeyValuePair<>("id", ((TextView) groupChatDetailActivity.findViewById(R.id.tvNameCard)).getText().toString())).then(new GroupChatDetailActivity.ForwardGroupNameCardEditCallback(groupChatDetailActivity));
        }
        return null;
    }
}
