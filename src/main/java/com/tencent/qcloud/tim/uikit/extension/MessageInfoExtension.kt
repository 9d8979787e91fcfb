/*
 * Per-message UI flags kept in MessageInfo's customModel; the setters copy the model or create
 * one.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.qcloud.tim.uikit.model.CustomModel
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

var MessageInfo.bottomTips: String?
    get() {
        return customModel?.bottomTips
    }
    set(value) {
        // Copying keeps the model's other fields; with no model yet, a new one holds only this
        // value.
        customModel = (customModel?.copy(bottomTips = value) ?: CustomModel(value))
    }

var MessageInfo.clickedWelcome: Boolean
    get() = customModel?.clickedWelcome ?: false
    set(value) {
        customModel = (customModel?.copy(clickedWelcome = value) ?: CustomModel(clickedWelcome = value))
    }
