/*
 * Separates viewing a message from clicking it, each with a label.
 */
package com.prilanor.android.module.group.helper

enum class HandlerMessageType(val value: String) {
    VIEW("查看消息"), CLICK("点击消息")
}
