package app.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.getApi
import com.prilanor.android.module.api.ChatAPI
import kotlin.jvm.Transient

object ChatRouter : AbstractTracker() {

    /**
     * Resolved once through getApi when the object is initialised.
     */
    @AutoWired
    @Transient
    @JvmField
    var chatApi: ChatAPI = getApi(ChatAPI::class.java)

    /**
     * 处理聊天跳转
     */
    fun handleChatUrl(component: ViewComponent, url: String) {
        // Empty URLs are ignored. Only the link that opens a group chat (chat_group?groupId=) is
        // forwarded; its sub-pages (chat_group/apply, /accept, ...) and any other URL do nothing here.
        if (url.isEmpty()) return
        when {
            url.startsWith("selnelio://selnelio.cc/chat_group?") -> {
                // 转发群组
                chatApi.handlerUrlSchemeForwardGroupForPush(component, url)
            }
        }
    }
}
