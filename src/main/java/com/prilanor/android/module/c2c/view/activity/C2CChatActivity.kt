/*
 * Reads the ChatInfo argument, shows its name as the title and puts the chat fragment into the
 * container. A forward-click handler is then attached to the fragment and the detail fetch is
 * started in a coroutine.
 */
package com.prilanor.android.module.c2c.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.R
import com.prilanor.android.module.c2c.api.C2CDetailApi
import com.prilanor.android.module.handler.ChatForwardClickHandler
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerPlugin
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.ui.fragment.C2CChatFragment
import app.coroutine.launch

/**
 * 私聊页：标题栏（返回、私聊设置）和私聊消息页 [C2CChatFragment]
 */
class C2CChatActivity : LocalActivityBase(), C2CChatManagerPlugin {

    /**
     * Set in onSetupView; reading it before that throws, because it is lateinit.
     */
    lateinit var chatInfo: ChatInfo
        private set

    /**
     * Bound to this activity and its handler, so the API is created only on first use.
     */
    val apiLazy: Lazy<C2CDetailApi> = LazyApi(this, handler, C2CDetailApi::class.java)

    override fun bindLayout(): Int = R.layout.activity_c2c_chat

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        super.onSetupView(content, savedInstanceState)
        // A missing "entity" argument ends setup with an exception, before any view is filled.
        chatInfo = getArgument<ChatInfo>("entity") ?: throw IllegalArgumentException("缺少聊天数据，无法初始化私聊")
        findViewById<TextView>(R.id.tvTitle)?.text = chatInfo.chatName
        val fragment = C2CChatFragment.newInstance(chatInfo)
        // commitNow adds the fragment at once, so the callback added next attaches to a fragment
        // that is already in place. The state-loss variant does not throw when the state is
        // already saved.
        theFragmentManager.beginTransaction()
            .replace(R.id.flChatContainer, fragment, C2CChatFragment::class.java.simpleName)
            .commitNowAllowingStateLoss()
        fragment.addChatEventCallback(ChatForwardClickHandler(fragment))
        // Runs after the fragment is attached, so the fetch starts only once the chat page exists.
        launch {
            fetchC2CDetail()
        }
    }
}
