/*
 * Item-level share action that calls the holder's shareWeChat, as the button action does, and
 * returns null.
 */
package com.selvinor.SelneLio.module.discover.adapter

import binding.runtime.ClickAction

class ShareWeChatItemAction(
    val owner: ShareWeChatItemClickListener,
    name: String
) : ClickAction(name) {

    override fun execute(): Any? {
        owner.holder.shareWeChat()
        return null
    }
}
