/*
 * A cancelable, centered dialog that loads a user id and a live id from its arguments before its
 * view is set up.
 */
package com.prilanor.android.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.live.http.FollowService

/**
 * @Description: 主播推荐弹窗
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveMasterRecommendDialog: LocalPagerDialogBase() {

    private val httpClient by lazy { FollowService(this, null)}

    @JvmField
    var userId: String = ""

    @JvmField
    var liveId: String = ""

    override fun bindLayout(): Int {
        return R.layout.dialog_live_master_recommend
    }

    override fun onPreLoad(activity: Context) {
        super.onPreLoad(activity)
        // Both ids fall back to empty strings when the arguments are missing.
        userId = getArgument("KEY_USER_ID", "")
        liveId = getArgument("KEY_LIVE_ID", "")
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        cancelable = true
        // The window is centered rather than bottom-anchored like the other dialogs here.
        gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
