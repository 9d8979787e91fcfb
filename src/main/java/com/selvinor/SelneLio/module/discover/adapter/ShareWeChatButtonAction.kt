/*
 * WeChat share button action that calls the holder's shareWeChat and returns null.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

class ShareWeChatButtonAction(
    val owner: ShareWeChatButtonClickListener,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        owner.holder.shareWeChat()
        return null
    }
}
