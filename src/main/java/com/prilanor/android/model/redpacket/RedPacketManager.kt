/*
 * Coordinates invite-code handling for one ViewComponent. checkInviteCode and bindInvite launch
 * coroutines on the component and route exceptions to handlers; bindInvite only passes ClientError
 * on to its failure callback. handleInviteError decides whether a bind error is shown as a toast
 * or ends the flow. The manager also listens to broadcasts and marks pendingRefresh whenever an
 * event arrives while the app is in the foreground.
 */
package com.prilanor.android.model.redpacket

import android.content.Context
import android.content.Intent
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.community.view.question.PointEventHelper
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.score.MScoreBind
import app.util.AppUtils
import app.dialog.ForegroundCheck
import app.log2.Logger
import app.coroutine.launchOnComponent
import app.net.api.ScorePointsApi
import app.http.banner.ServiceLazy
import java.util.regex.Pattern

class RedPacketManager(val context: Context, val viewComponent: ViewComponent) :
    BroadcastManager.EventListener {
    init {
        // This fills the @AutoWired fields, which handleInviteError needs.
        com.prilanor.android.componentization.Componentization.inject(this)
    }

    @AutoWired
    lateinit var commonApi: CommonAPI

    @AutoWired
    lateinit var configApi: ConfigAPI

    val logger = Logger(javaClass.simpleName, null)
    val inviteApiLazy = ServiceLazy(
        ScorePointsApi::class.java, viewComponent
    )

    // 邀请口令格式：## + 7位大写字母或数字 + ##
    val codeRegex = "##[A-Z0-9]{7}##"
    /**
     * The pattern is compiled once. For example, "##AB12CD3##" matches: two hashes, seven
     * uppercase letters or digits, two hashes.
     */
    val codePattern: Pattern = Pattern.compile(codeRegex)

    var pendingRefresh = true

    /**
     * Always returns false. With a null context or an unavailable component, it returns without
     * touching pendingRefresh.
     */
    override fun onEvent(context: Context?, intent: Intent?, event: BroadcastManager.Event?): Boolean {
        if (context == null) return false
        if (!viewComponent.isAvailable) return false
        if (ForegroundCheck.isForeground()) {
            pendingRefresh = true
        }
        return false
    }

    /** An invite code found on the clipboard: checked, and a valid one opens the red packet page. */
    fun checkInviteCode(inviteCode: String) {
        val job = viewComponent.launchOnComponent(NonClientToast) {
            InviteCodeCheck(this@RedPacketManager, inviteCode).check()
        }
        AppUtils.invokeOnException(job, InviteCodeErrorHandler(this))
    }

    fun bindInvite(
        inviteCode: String,
        success: (MScoreBind) -> Unit,
        failure: (ClientError) -> Unit
    ) {
        val job = viewComponent.launchOnComponent(NonClientToast) {
            // The bind is sent with the source "clipboard". Its redEnvelopeIncome is added to the
            // AcceptInviting properties posted below.
            val bindInvite = inviteApiLazy.value.bindInvite(inviteCode, "clipboard")
            PointEventHelper.statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.AcceptInviting::class.java,
                    mapOf(
                        "get_money" to bindInvite.redEnvelopeIncome,
                        "accept_type" to "领取奖励"
                    )
                )
            )
            success(bindInvite)
        }
        // Only a ClientError reaches failure; any other exception is dropped here.
        AppUtils.invokeOnException(job) {
            if (it is ClientError) {
                failure(it)
            }
        }
    }

    /**
     * Returns false only for network errors, after a toast, so the caller resets its button. For
     * any other error, it opens the task-center URL, shows the ineligibility toast, finishes the
     * component and returns true.
     */
    fun handleInviteError(e: ClientError): Boolean {
        if (e.isNetwork) {
            viewComponent.showToast(e.prettyMsg)
            return false
        } else {
            commonApi.forwardUri<java.io.Serializable?>(viewComponent, configApi.config.points.taskCenterUrl)
            viewComponent.showToast(
                "您当前不满足领取条件，无法\n" +
                        "            领取新人见面礼~\n" +
                        "快去参与其他任务领取奖励吧！"
            )
            viewComponent.finish()
        }
        return true
    }
}
