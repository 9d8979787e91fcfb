/*
 * Lets custom message renderers place their own views into a message item or its content area.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import android.view.View;

import androidx.annotation.NonNull;

public interface CustomMessageContainer {

    void addMessageItemView(@NonNull View view);

    void addMessageContentView(@NonNull View view);
}
