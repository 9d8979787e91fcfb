/*
 * Shows the returned string as a toast in the handler's chat context; a null or empty result shows
 * nothing.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.handler.ChatExtensionClickHandler

class ChatLessonCallback(private val handler: ChatExtensionClickHandler) : ValueCallback<String> {

    override fun onComplete(data: String?) {
        if (data.isNullOrEmpty()) return
        handler.chatContext.showToast(data)
    }
}
