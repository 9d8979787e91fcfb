/*
 * A callback for extension clicks; the empty default body makes overriding optional.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.type

interface ChatExtensionClickListener {

    fun onExtensionClick(extension: ChatExtension) {}

}
