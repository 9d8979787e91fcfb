/*
 * Handles a private-chat link with no sub-path. When the link is addressed to the logged-in
 * account and names a sender, it opens a one-to-one chat with that sender. The default forwarder
 * is returned in every case.
 */
package com.selvinor.SelneLio.scheme.parser

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.route.SchemeParser
import com.prilanor.android.module.route.UrlScheme

class Chat_privateParser(component: ViewComponent, scheme: UrlScheme) :
    SchemeParser(component, scheme) {

    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    override fun parse(): Forwarder {
        val subModules = scheme.subModules
        val query = scheme.query
        if (subModules.isEmpty()) {
            val fromUserId = query["fromUserId"]
            val toUserId = query["toUserId"]
            // Both checks must pass: the link's recipient must equal the current user's id, and
            // the sender id must be present and not empty. Otherwise nothing opens.
            if (toUserId == accountApi.user.id && !fromUserId.isNullOrEmpty()) {
                ChatManager(component).openC2CChat(fromUserId, null)
            }
        }
        return SchemeParser.DEFAULT_FORWARDER
    }
}
