package app.route.action

import app.questionnaire.route.UrlSchemeHandler
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.getApi
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ChatAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.route.UrlScheme
import com.google.auto.service.AutoService
import kotlin.jvm.Transient

/**
 * 私聊 app://chat_private?fromUserId=&toUserId=
 */
@AutoService(UrlSchemeHandler::class)
class ChatPrivateSchemeHandler : UrlSchemeHandler() {

    @AutoWired
    @Transient
    @JvmField
    var chatApi: ChatAPI = getApi(ChatAPI::class.java)

    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = AccountService

    override fun matches(scheme: UrlScheme): Boolean = scheme.module == "chat_private"

    override fun handle(component: ViewComponent, scheme: UrlScheme): RouteRequest? {
        val subModules = scheme.subModules
        val query = scheme.query
        when {
            subModules.isEmpty() -> {
                val groupId = query["fromUserId"]
                val toUserId = query["toUserId"]
                // Example: toUserId=42 while the signed-in id is 42 and fromUserId=7 calls
                // quitGroup("7", null, null, null); an empty fromUserId skips the call.
                if (toUserId == accountApi.user.id) {
                    if (!groupId.isNullOrEmpty()) {
                        chatApi.createChatManager(component).quitGroup(groupId, null, null, null)
                    }
                }
            }
        }
        return defaultRequest
    }

}
