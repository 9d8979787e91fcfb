package com.tencent.qcloud.tim.uikit.component.action;

/**
 * A click on an entry of a message's pop menu; data is the message.
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
