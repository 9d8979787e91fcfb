package com.prilanor.android.module.widget

/**
 * 拖动状态
 */
enum class DragState {
    /**
     * 开始拖动
     */
    START,

    /**
     * 拖动中
     */
    DRAGGING,

    /**
     * 拖动结束
     */
    END,

}
