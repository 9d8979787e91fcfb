/*
 * Callback invoked with a custom-message view holder so the caller can draw that message's
 * content.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;

/**
 * 绘制自定义消息的content
 */
public interface CustomMessageDrawListener {

    void onDraw(@NonNull MessageCustomHolder holder);
}
