package com.prilanor.android.module.micchat.room.floating

/**
 * 浮层派发方式
 *
 */
enum class FloatingDispatchMode {
    // 栈内单个
    SINGLE_TASK,
    // 栈内多个
    STANDARD
}
