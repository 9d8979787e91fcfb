/*
 * A cancelable bottom-sheet dialog that reads a user id and a live id from its arguments before
 * setup. requestBanAnchor closes the dialog first and then shows a confirmation alert on the
 * captured pager. Confirming posts a deny request with both ids and the chosen duration, then
 * dismisses the alert. A toast follows only on success. onPreLoad must run before
 * requestBanAnchor, or the request carries the empty-string defaults.
 */
package com.prilanor.android.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.module.live.http.FollowService
import app.pager.FinishRunnable as HolderAction

/**
 * @Description: 禁用主播弹窗
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveBanAnchorDialog: LocalPagerDialogBase() {

    private val httpClient by lazy { FollowService(this, null)}

    /**
     * Set in onPreLoad from "KEY_USER_ID"; stays empty if that argument is absent.
     */
    @JvmField
    var userId: String = ""

    /**
     * Set in onPreLoad from "KEY_LIVE_ID"; stays empty if that argument is absent.
     */
    @JvmField
    var liveId: String = ""

    override fun bindLayout(): Int {
        return R.layout.dialog_live_ban_anchor
    }

    override fun onPreLoad(activity: Context) {
        super.onPreLoad(activity)
        userId = getArgument("KEY_USER_ID", "")
        liveId = getArgument("KEY_LIVE_ID", "")
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        cancelable = true
        gravity = Gravity.BOTTOM
    }

    /**
     * The pager is captured before finishing so the alert can still be shown after this dialog is
     * gone.
     */
    fun requestBanAnchor(time: Long) {
        val pager = getPager()
        val holder = finishDefault()
        holder.onFinish = HolderAction(holder, Runnable {
            // Runs once the finish completes. On confirm it posts live/anchor/deny with liveId,
            // userId and expire as a string; for example, time 3600 sends expire "3600". The alert
            // is dismissed right after posting, without waiting for the reply.
            oneInstance(
                pager,
                pager.getAppString(R.string.live_anchor_ban_tips),
                pager.getAppString(R.string.cancel),
                pager.getAppString(R.string.sure),
                null,
                onConfirm = { obj ->
                    val alertDialog = obj as CommonAlertDialog
                    val httpClient = FollowService(pager)
                    val params = HashMap<String, String>()
                    params["liveId"] = liveId
                    params["userId"] = userId
                    params["expire"] = time.toString()
                    httpClient.engine.postObject(httpClient.generateAPIUrl("live/anchor/deny"), params, object : HttpClientBase.VoidCallback() {
                        // Only success is handled here. The toast goes to whichever activity is
                        // visible when the reply arrives, not necessarily the one that opened the
                        // dialog.
                        override fun onSuccess() {
                            val activity = Navigation.getVisibleActivity()
                            activity.showToast(activity.getAppString(R.string.live_operate_success))
                        }
                    })
                    alertDialog.dismiss()
                },
                false).run {
                // Taps outside the alert do not close it, so only its buttons end the choice.
                setClickOutsideHide(false)
                show()
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The cancel button closes the dialog. */
    fun onClickCancel() {
        finish()
    }
}
