/*
 * A cancelable bottom-sheet dialog that takes user and live ids from its arguments and offers
 * requestBlack for a chosen duration. The call finishes the dialog, then shows a confirmation
 * alert on the captured pager. Confirming sends addBlacklist with the ids and the duration as a
 * string, then closes the alert at once. On success the action is tracked and a toast is shown.
 * The ids must be loaded by onPreLoad first, or empty strings are sent.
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
import com.prilanor.android.track.AnchorOperate
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.track.AnchorTracker
import app.pager.FinishRunnable as HolderAction

/**
 * @Description: 主播端禁言用户时间选择列表
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveBlacklistUserDialog: LocalPagerDialogBase() {

    private val httpClient by lazy { FollowService(this, null)}

    /**
     * Read from "KEY_USER_ID" in onPreLoad; defaults to an empty string.
     */
    @JvmField
    var userId: String = ""

    /**
     * Read from "KEY_LIVE_ID" in onPreLoad; defaults to an empty string.
     */
    @JvmField
    var liveId: String = ""

    override fun bindLayout(): Int {
        return R.layout.dialog_live_blacklist_user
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
     * The pager is taken before finishDefault so it is still usable in the deferred action.
     */
    fun requestBlack(time: Long) {
        val pager = getPager()
        val holder = finishDefault()
        holder.onFinish = HolderAction(holder, Runnable {
            // Deferred until the dialog has finished. On confirm, time is passed as text; for
            // example, 600 becomes "600". The alert is dismissed without waiting for the server
            // reply.
            oneInstance(
                pager,
                pager.getAppString(R.string.live_black_tips),
                pager.getAppString(R.string.cancel),
                pager.getAppString(R.string.sure),
                null,
                onConfirm = { obj ->
                    val alertDialog = obj as CommonAlertDialog
                    val httpClient = FollowService(pager)
                    httpClient.addBlacklist(liveId, userId, time.toString(), object : HttpClientBase.VoidCallback() {
                        // Failure gets no handling here; only success records the operation and
                        // notifies.
                        override fun onSuccess() {
                            val activity = Navigation.getVisibleActivity()
                            // The user id is tracked with ADD_BLACKLIST against the currently
                            // visible activity.
                            AnchorTracker.track(activity, AnchorOperate.ADD_BLACKLIST, userId)
                            activity.showToast(activity.getAppString(R.string.live_manage_add_black_list_tips))
                        }
                    })
                    alertDialog.dismiss()
                },
                false).run {
                // The alert ignores taps outside it, so the user must pick a button.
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
