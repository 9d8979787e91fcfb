/*
 * Shows a dismissible row of greeting emotions in the chat, loads them from the chat API as soon
 * as the item is built, and removes itself once the conversation moves on. The constructor starts
 * the load, onSetupView registers the item as a chat-data listener, and invokeOnNotify watches for
 * back-inserted messages. Every removal goes through removeMyself, which cancels any pending load,
 * deletes the message when one is available, drops the view item and unregisters the listener.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.graphics.Color
import android.widget.ImageView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageModel
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatDataNotifyListener
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.chatProvider
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageNotify
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.ui.adapter.GreetEmotionAdapter
import kotlinx.coroutines.Job
import app.coroutine.launch
import app.coroutine.onFailure
import kotlin.reflect.KClass

class GreetEmotionViewItem(holder: MessageCustomHolder, data: CustomMessageData) :
    CustomMessageViewItem<CustomMessageModel>(holder, data), ChatDataNotifyListener {

    /**
     * Keeps repeated onSetupView calls from registering this listener more than once.
     */
    private var isAddedListener = false

    override val modelType: KClass<CustomMessageModel> = CustomMessageModel::class

    private val rvGreet = view.findViewById<RecyclerViewWrapper>(R.id.rvGreet)

    private val ivGreetCancel = view.findViewById<ImageView>(R.id.ivGreetCancel)

    private val adapter = GreetEmotionAdapter(chatContext)

    /**
     * Holds the load that is still running so removeMyself can cancel it; it is cleared when the
     * job completes.
     */
    private var currentJob: Job? = null

    init {
        ivGreetCancel.setOnClickListener {
            removeMyself()
        }

        rvGreet.setBackgroundColor(Color.TRANSPARENT)
        rvGreet.adapter = adapter

        loadData()
    }

    private fun loadData() {
        val job = chatContext.launch {
            val respEmotionList = chatContext.chatApi.getGreetEmotionList()
            // At most the first four emotions are shown; a shorter list is used as it comes.
            adapter.addItemsClear(respEmotionList.data.take(4))
        }
        job.onFailure { }
        currentJob = job
        job?.invokeOnCompletion {
            currentJob = null
        }

    }

    private fun removeMyself() {
        currentJob?.cancel()

        holder.getMessageInfo()?.let { mi ->
            chatContext.chatProvider?.deleteMessage(mi)
        }

        holder.removeViewItem(data.eventType ?: "", true)

        // The listener is unregistered last, so later back-inserts no longer reach this item.
        chatContext.chatLayout.removeChatDataNotifyListener(this)
    }

    override fun bindLayout(): Int = R.layout.layout_custom_msg_greet_emotion

    override fun isReplaceItem(): Boolean {
        return true
    }

    override fun invokeOnNotify(type: MessageNotify) {
        when (type) {
            is MessageNotify.BackInsert -> {
                // lastOrNull treats an empty or missing data source as having no message, and that
                // case also removes the item.
                val lastMsg = chatContext.chatProvider?.dataSource?.lastOrNull()

                if (lastMsg == null || lastMsg.msgType < 0x100) {
                    // 没有消息或者最后一条消息类型小于 0x100，移除
                    removeMyself()
                }
            }
            else -> {
            }
        }
    }

    /**
     * This variant takes no model, so no payload field is read here; it only attaches the notify
     * listener.
     */
    override fun onSetupView() {
        if (isAddedListener) {
            return
        }
        isAddedListener = true
        chatContext.chatLayout.addChatDataNotifyListener(this)
    }
}
