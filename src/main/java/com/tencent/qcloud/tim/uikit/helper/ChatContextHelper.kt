/*
 * Finds the ChatContext for a view's context, which must be a ViewComponent. The component tree is
 * searched for a GroupChatFragment first, and then for a C2CChatFragment. The OrNull variants
 * return null on failure; the others throw IllegalArgumentException through requireNotNull.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.content.Context
import com.prilanor.android.app.core.ViewComponent
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.ui.fragment.C2CChatFragment
import com.tencent.qcloud.tim.uikit.ui.fragment.GroupChatFragment

internal fun findChatContext(context: Context): ChatContext {
    val component = requireNotNull(context as? ViewComponent) { "context不是ViewComponent上下文" }
    return findChatContext(component)
}

internal fun findChatContextOrNull(context: Context): ChatContext? {
    return (context as? ViewComponent)?.let { findChatContextOrNull(it) }
}

internal fun findChatContextOrNull(component: ViewComponent): ChatContext? {
    // Group chat wins when both fragment types can be found.
    return component.findComponentByType(GroupChatFragment::class.java, true) ?: component.findComponentByType(
        C2CChatFragment::class.java, true)
}

internal fun findChatContext(component: ViewComponent): ChatContext {
    return requireNotNull(findChatContextOrNull(component)) { "无法通过当前component查找到ChatContext" }
}
