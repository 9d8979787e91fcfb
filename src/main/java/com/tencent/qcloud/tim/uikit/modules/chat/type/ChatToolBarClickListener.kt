/*
 * A callback for toolbar clicks; the empty default makes overriding optional.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.type

interface ChatToolBarClickListener {

    fun onToolBarClick(item: ToolBarItem) {}

}
