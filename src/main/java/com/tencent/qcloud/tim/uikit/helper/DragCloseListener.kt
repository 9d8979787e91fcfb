package com.tencent.qcloud.tim.uikit.helper

import android.view.MotionEvent

/**
 * 拖拽监听
 */
interface DragCloseListener {
    /**
     * 提供一个拖动事件，供别人选择不需要拖动的事件
     */
    fun disallowDrag(event: MotionEvent): Boolean

    /**
     * 开始
     */
    fun onDragStart()

    /**
     * 移动中回调
     */
    fun onDragging(percent: Float)

    /**
     * 释放
     */
    fun onDragClose()

    /**
     * 取消
     */
    fun onDragCancel()
}
