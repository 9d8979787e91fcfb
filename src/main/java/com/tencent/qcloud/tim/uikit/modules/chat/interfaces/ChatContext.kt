/*
 * Declares what a chat screen exposes to its handlers and extensions. It gives access to the chat
 * layout, the API client, a notice container and a message locator. It holds one optional
 * interceptor and a list of event callbacks changed through add and remove. It also offers typed
 * view lookup, argument storage keyed by string, and permission bookkeeping. The handlers and the
 * extension helpers in ChatContextKt reach the message list and the current provider only through
 * chatLayout.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import com.prilanor.android.app.core.ActivityFuture
import com.prilanor.android.app.core.ActivityBase
import app.dialog.BaseDialog as DialogBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.Future
import com.prilanor.android.data.KeyValuePair
import com.tencent.qcloud.tim.uikit.helper.ChatMessageLocator
import com.tencent.qcloud.tim.uikit.http.ChatApi
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import java.io.Serializable

/**
 * 聊天上下文
 */
interface ChatContext : ViewComponent {

    /**
     * The chat manager behind this layout supplies the current chat info and provider used by the
     * extension properties.
     */
    val chatLayout: ChatLayout

    val chatApi: ChatApi

    /**
     * 事件拦截器，可用于定制事件处理逻辑
     */
    var chatEventIntercept: ChatEventIntercept?

    /**
     * 事件回调列表，可用于监听事件处理逻辑
     */
    val chatEventCallbacks: List<ChatEventCallback>

    /**
     * Notice容器
     */
    val noticeContainer: FrameLayout

    /**
     * 添加Chat事件回调
     *
     * @see [chatEventCallbacks]
     */
    fun addChatEventCallback(callback: ChatEventCallback)

    /**
     * 移除Chat事件回调
     *
     * @see [chatEventCallbacks]
     */
    fun removeChatEventCallback(callback: ChatEventCallback)

    /**
     * 聊天页中消息定位器
     *
     * @see [ChatMessageLocator]
     */
    var chatMessageLocator: ChatMessageLocator

    /**
     * 终结聊天页面交互生命
     */
    fun die()

    fun clearArguments()

    /**
     * Must be called on the UI thread. The class argument fixes the view type that is returned, or
     * null.
     */
    @UiThread
    fun <T : View> findViewById(@IdRes id: Int, type: Class<T>): T?

    fun <T : Serializable> getArgument(key: String, type: Class<T>, defaultValue: T?): T?

    fun getPermission(): Array<String>

    fun hasPermission(vararg permissions: String): Boolean

    fun lock()

    fun putArguments(bundle: Bundle)

    fun putArguments(arguments: Map<String, Serializable>)

    /**
     * Unlike the put variants, both set overloads accept null.
     */
    fun setArguments(bundle: Bundle?)

    fun setArguments(arguments: Map<String, Serializable>?)

    fun setPermission(vararg permissions: String)
}
