package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import android.view.MotionEvent
import android.view.View
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * Both hooks default to false, leaving default handling untouched. When an interceptor is set,
 * ChatItemClickHandler always uses its bubble result.
 */
interface ChatEventIntercept {

    /**
     * 事件回调，拦截对消息Bubble的点击处理
     *
     * @param view 当前view
     * @param position 点击item的位置
     * @param messageInfo 消息实体
     * @return true 消息已处理，并拦截原有处理事件
     */
    fun onInterceptContentBubbleClick(view: View, position: Int, messageInfo: MessageInfo): Boolean = false

    /**
     * 事件回调，拦截对语音消息Bubble touch事件
     *
     * @param view 当前view
     * @param event touch事件
     * @return true 消息已处理，并拦截原有处理事件
     */
    fun onInterceptAudioClick(view: View, event: MotionEvent): Boolean = false
}
