/*
 * A callback for forward requests; the empty default lets implementers ignore it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.type

interface ChatForwardClickListener {

    fun onForwardClick(forward: ChatForward) {}

}
