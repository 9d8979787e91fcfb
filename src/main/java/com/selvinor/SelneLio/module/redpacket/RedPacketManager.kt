/*
 * Handles invite codes for the red-packet flow through a score API created lazily for the view
 * component. checkInviteCode validates a code and, when a valid inviter comes back, prepares the
 * AcceptInviting tracking event and opens RedPacketActivity with that user. bindInvite binds the
 * code, reports the income through the same event class and hands the result to the caller.
 * handleClientError decides how a failed request is shown, and onBroadcast resets the enabled
 * flag.
 */
package com.selvinor.SelneLio.module.redpacket

import android.content.Context
import android.content.Intent
import com.prilanor.android.app.BroadcastManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.score.MScoreBind
import com.selvinor.SelneLio.track.PointEventHelper
import common.base.lib.kits.coroutine.launchJob
import app.net.api.ScorePointsApi as ScoreAPI
import app.log2.Logger
import common.base.lib.utils.ActivityChecker
import com.prilanor.android.utils.KeyboardUtil
import common.tracking.sensor.callback.SensorCallback
import app.coroutine.job.catchError
import support.coroutine.job.commit
import java.util.regex.Pattern

class RedPacketManager(private val context: Context, private val viewComponent: ViewComponent) : BroadcastManager.OnBroadcastListener {

    @AutoWired
    @Transient
    var configApi = Componentization.get(ConfigAPI::class.java)

    @AutoWired
    @Transient
    var commonApi = Componentization.get(CommonAPI::class.java)

    private val logger = Logger(RedPacketManager::class.java.simpleName)

    /**
     * Built on first use, so no HTTP client is created until a request is made.
     */
    private val scoreApi: ScoreAPI by lazy {
        DpHttp.createHttp(
            viewComponent,
            ScoreAPI::class.java
        )
    }

    /**
     * 匹配##xxxxxxx##
     */
    private val INVITE_CODE_REGEX = "##[A-Z0-9]{7}##"

    /**
     * 邀请码正规
     */
    private val pattern = Pattern.compile(INVITE_CODE_REGEX)

    /**
     * 是否可开
     */
    var enabled = true

    /**
     * 绑定邀请码. 在这里会进行数据上报
     *
     * @param inviteCode  邀请码
     * @param success     成功回调
     * @param failure     失败回调
     */
    fun bindInvite(
        inviteCode: String,
        success: (MScoreBind) -> Unit,
        failure: (ClientError) -> Unit
    ) {
        // On success the steps run in order: bind request, tracking report with redEnvelopeIncome
        // as get_money, then the success callback; if the request throws, neither the report nor
        // success runs.
        val job = viewComponent.launchJob {
            val bind = scoreApi.bindInvite(inviteCode, "clipboard")
            val getMoney = bind.redEnvelopeIncome
            // 上报
            PointEventHelper.statisticsAPI.postSensorData(
                EventCollector.obtain(
                    SensorEntity.AcceptInviting::class.java,
                    mapOf(
                        "get_money" to getMoney,
                        "accept_type" to "领取奖励"
                    )
                )
            )
            success.invoke(bind)
        }
        // Only a ClientError reaches failure; any other error thrown in the job produces no
        // callback.
        job.catchError {
            if (it is ClientError) {
                failure.invoke(it)
            }
        }
        job.commit()
    }

    /**
     * 错误分支处理. 但否则显示原有错误信息
     *
     * @return          是否已处理
     */
    fun handleClientError(error: ClientError): Boolean {
        // Network errors only show their message and return false, leaving the error to the
        // caller; every other ClientError opens the task-center URL from config, shows a fixed
        // toast and finishes the screen.
        if (error.isNetwork) {
            viewComponent.showToast(error.prettyMsg)
            return false
        }
        // 跳转到任务中心
        commonApi.forwardUri(viewComponent, configApi.config.points.taskCenterUrl)
        viewComponent.showToast(
            "您当前不满足领取条件，无法\n            " +
                    "领取新人见面礼~\n快去参与其他任务领取奖励吧！"
        )
        viewComponent.finish()
        // 处理
        return true
    }

    /**
     * 校验邀请码, 有效时打开邀请页
     *
     * @param inviteCode  邀请码
     */
    fun checkInviteCode(inviteCode: String) {
        val job = viewComponent.launchJob {
            val invite = scoreApi.checkInviteCode(inviteCode)
            // 邀请码有效
            if (invite.valid) {
                // Nothing opens when the code is invalid or the response carries no user.
                invite.user?.apply {
                    this.inviteCode = inviteCode
                    val entityClass = SensorEntity.AcceptInviting::class.java
                    // If the event class is tracked, it is enabled and a SensorCallback is
                    // registered under the class hashCode; otherwise EventCollector.reset is
                    // called for it. In both cases the event is then obtained with the inviter's
                    // id, name and code.
                    if (!EventCollector.isUntracked(entityClass)) {
                        EventCollector.enable(true, entityClass)
                        val key: Int? = entityClass.hashCode()
                        val callback = SensorCallback(entityClass)
                        if (key == null) {
                            viewComponent.addCallback(callback)
                        } else {
                            viewComponent.addCallback(key, callback)
                        }
                    } else {
                        EventCollector.reset(entityClass)
                    }
                    EventCollector.obtain(
                        entityClass,
                        mapOf(
                            "inviter_id" to id,
                            "inviter_name" to name,
                            "invited_code" to this.inviteCode
                        )
                    )
                    logger.debug("openRedPacketUI user  = $this")
                    val intent = Intent(viewComponent.appContext, RedPacketActivity::class.java)
                    // The user object, now carrying the checked code, goes to the activity under
                    // the extra key entity.
                    intent.putExtra("entity", this)
                    viewComponent.dispatchActivity(intent, null)
                }
            }
            // Runs for every response that returns, valid or not; a thrown request error skips it
            // and goes to the toast below.
            KeyboardUtil.copyText(context, "")
        }
        job.catchError {
            if (it is ClientError) {
                viewComponent.showToast(it.prettyMsg)
            }
        }
        job.commit()
    }

    override fun onBroadcast(context: Context?, intent: Intent?, filter: BroadcastManager.Filter?): Boolean {
        if (context != null) {
            // Returns false on every path; enabled is set back to true only when a context is
            // given, the component is available and its activity passes ActivityChecker.
            if (!viewComponent.isAvailable) return false
            if (ActivityChecker.isValid(viewComponent.theActivity)) {
                this@RedPacketManager.enabled = true
            }
        }
        return false
    }
}
