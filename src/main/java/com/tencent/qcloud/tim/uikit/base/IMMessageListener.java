/*
 * Callback contract for receiving a batch of newly arrived SDK messages.
 */
package com.tencent.qcloud.tim.uikit.base;

import androidx.annotation.NonNull;

import com.tencent.imsdk.TIMMessage;

import java.util.List;

public interface IMMessageListener {
    void onNewMessages(@NonNull List<TIMMessage> msgs);
}
