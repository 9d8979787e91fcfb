/*
 * Runnable that asks for confirmation and, on confirm, sends a blacklist request for the user held
 * by a LiveUserManageDialog. The request uses the dialog's liveId and userId plus targetUserId as
 * a string. Success records an ADD_BLACKLIST anchor operation and shows a toast.
 */
package com.prilanor.android.common.dialog

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.track.AnchorOperate
import app.pager.PagerComponent
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.track.AnchorTracker

internal class RequestBlackTask internal constructor(
    val dialog: LiveUserManageDialog,
    val component: PagerComponent,
    val targetUserId: Long
) :
    Runnable {
    override fun run() {
        component.showConfirm(component.getAppString(R.string.live_black_tips),component.getAppString(R.string.cancel),component.getAppString(R.string.sure),null,{

            val httpClient = FollowService(component)
            httpClient.addBlacklist(dialog.liveId, dialog.userId,targetUserId.toString(), object : HttpClientBase.VoidCallback(){
                override fun onSuccess() {
                    // Tracking and the toast use whichever activity is visible when the response
                    // arrives, not the component that started the request.
                    val activity = Navigation.getVisibleActivity()
                    AnchorTracker.trackAnchorOperate(activity, AnchorOperate.ADD_BLACKLIST,dialog.userId)
                    activity.showToast(activity.getAppString(R.string.live_manage_add_black_list_tips))
                }

            })
            // The confirm dialog closes right after the request is sent, without waiting for the
            // response.
            it.dismiss()
        })
    }
}
