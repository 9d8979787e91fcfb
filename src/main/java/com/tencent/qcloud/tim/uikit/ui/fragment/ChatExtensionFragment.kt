/*
 * Builds the list of extension entries for the current chat and passes a tapped entry to the
 * chat's event callbacks. The chat context is found in onSetupView and kept in a lateinit field.
 * Both the group check and the click handler read that field, so setup must run first. Each tapped
 * entry is mapped back to a ChatExtension by its icon resource.
 */
package com.tencent.qcloud.tim.uikit.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.helper.findChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isGroup
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatExtension
import com.tencent.qcloud.tim.uikit.ui.adapter.ChatExtensionAdapter
import com.tencent.qcloud.tim.uikit.ui.adapter.ChatExtensionItem

class ChatExtensionFragment : LocalFragmentBase() {

    /**
     * Assigned in onSetupView; reading it before then throws, since it is lateinit.
     */
    private lateinit var chatContext: ChatContext

    override fun bindLayout(): Int {
        return R.layout.fragment_chat_extension
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        pendingFeatures(512)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Must be set before the items are chosen, because isGroup reads this context.
        chatContext = findChatContext(this)

        // Group chats get the extra group entries; other chats only the album
        val items = when {
            !chatContext.isGroup -> {
                arrayOf(
                    ChatExtensionItem(R.drawable.ic_chat_extension_album, "相册")
                )
            }
            else -> {
                arrayOf(
                    ChatExtensionItem(R.drawable.ic_chat_extension_album, "相册"),
                    ChatExtensionItem(R.drawable.ic_chat_extension_live, "群直播"),
                    ChatExtensionItem(R.drawable.ic_chat_extension_course, "群课程"),
                    ChatExtensionItem(R.drawable.ic_chat_extension_work, "群作业")
                )
            }
        }

        val adapter = ChatExtensionAdapter(this)
        adapter.addItems(*items)
        // Reads the recycler through this.view rather than the view parameter; the !! throws if
        // the fragment's view is not set.
        this.view!!.findViewById<RecyclerViewWrapper>(R.id.rvExtension).adapter = adapter
        adapter.extensionClickListener = { itemData, _ ->
            val extension = when (itemData.iconRes) {
                R.drawable.ic_chat_extension_album -> ChatExtension.ALBUM
                R.drawable.ic_chat_extension_live -> ChatExtension.LIVE
                R.drawable.ic_chat_extension_course -> ChatExtension.COURSE
                R.drawable.ic_chat_extension_work -> ChatExtension.WORK
                else -> null
            }
            if (extension != null && chatContext.isNullOrUnavailable().not()) {
                chatContext.chatEventCallbacks.forEach {
                    it.onExtensionClick(extension)
                }
            }
        }
    }

}
