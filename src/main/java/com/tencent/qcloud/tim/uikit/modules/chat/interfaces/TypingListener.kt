/*
 * A no-argument callback, held as ChatProvider.typingListener, invoked through onTyping.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

interface TypingListener {
    fun onTyping()
}
