/*
 * Service implementation of RedPacketAPI. init creates a RedPacketManager for the given component
 * and registers that manager for AppFocusChange broadcasts. It also adds a RedPacketStarter built
 * around the manager as a component callback.
 */
package com.prilanor.android.model.redpacket

import android.content.Context
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.RedPacketAPI
import app.redpacket.ui.RedPacketStarter

@Service
class RedPacketService : RedPacketAPI {
    private var redPacketManager: RedPacketManager? = null
    override fun init(context: Context, viewComponent: ViewComponent) {
        redPacketManager = RedPacketManager(
            context,
            viewComponent
        )
        // The let block acts on the manager just stored in the field.
        redPacketManager?.let {
            BroadcastManager.getInstance(it.context)
                .addListener(BroadcastManager.Event.AppFocusChange, it)
            it.viewComponent.addCallback(RedPacketStarter(it))
        }
    }
}
