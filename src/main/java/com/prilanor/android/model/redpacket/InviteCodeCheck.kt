/*
 * Checks one invite code through the score-points API. For a valid code that carries a user, it
 * stores the code on that user and sets up the AcceptInviting tracking properties. It then opens
 * RedPacketActivity with the user as the "entity" extra. Exceptions from the API call propagate to
 * the caller; RedPacketManager routes them to InviteCodeErrorHandler.
 */
package com.prilanor.android.model.redpacket

import android.content.Intent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import app.handler.KeyboardUtils
import app.track.AbstractTracker
import app.view.common.helper.ViewLoadingUtils

class InviteCodeCheck(private val manager: RedPacketManager, private val inviteCode: String) {
    suspend fun check() {
        val checkInviteCode = manager.inviteApiLazy.value.checkInviteCode(inviteCode)
        if (checkInviteCode.valid) {
            checkInviteCode.user?.apply {
                // The checked code is copied onto the user, so both the tracking map and the
                // activity extra carry it.
                this.inviteCode = this@InviteCodeCheck.inviteCode
                val map = mapOf(
                    "inviter_id" to this.id,
                    "inviter_name" to this.name,
                    "invited_code" to this.inviteCode
                )
                // 首次记录该事件时向页面注册回调
                if (!EventCollector.isUntracked(SensorEntity.AcceptInviting::class.java)) {
                    EventCollector.enable(true, SensorEntity.AcceptInviting::class.java)
                    val key: Int? = SensorEntity.AcceptInviting::class.java.hashCode()
                    val callback = AbstractTracker.TrackCallback(SensorEntity.AcceptInviting::class.java)
                    if (key == null) {
                        manager.viewComponent.addCallback(callback)
                    } else {
                        manager.viewComponent.addCallback(key, callback)
                    }
                } else {
                    // In this branch the earlier properties are cleared before the new inviter's
                    // map is attached below.
                    EventCollector.clearProperties(SensorEntity.AcceptInviting::class.java)
                }
                EventCollector.attachProperties(SensorEntity.AcceptInviting::class.java, map)
                manager.logger.error("openRedPacketUI user  = $this")
                // The second argument is passed as null.
                manager.viewComponent.dispatchActivity<java.io.Serializable>(
                    Intent(manager.viewComponent.appContext, RedPacketActivity::class.java).also {
                        it.putExtra("entity", this)
                    }, null
                )
            }
        }
        // This runs after every check that returns, whether the code was valid or not. It replaces
        // the clipboard content with an empty string. If checkInviteCode throws, this line is not
        // reached.
        KeyboardUtils.copyToClipboard(manager.context, "")
    }
}
