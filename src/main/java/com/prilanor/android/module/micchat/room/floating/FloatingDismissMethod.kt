package com.prilanor.android.module.micchat.room.floating

/**
 * 浮层移除方法
 *
 */
enum class FloatingDismissMethod(val methodName: String) {
    // 自己移除
    DISMISS("dismissSelf"),
    // 管理者移除
    PERFORM("performDismiss")
}
