/*
 * Draft screen, open only to the "USER" permission. It sets a titled bar whose back button returns
 * to MainFrameActivity. It builds UserDraftFragment from this activity's arguments.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prilanor.android.app.annotation.AccessPermission
import app.dialog.ActivityKit
import com.prilanor.android.module.base.FragmentActivityBase
import com.prilanor.android.module.widget.CommonTitleBar
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity
import com.selvinor.SelneLio.module.userinfo.fragment.UserDraftFragment

@AccessPermission("USER")
class UserDraftActivity : FragmentActivityBase() {
    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)

        actionTitleBar.also {
            it.setTitle(R.string.setting_drafts)
            it.setCallback(object : CommonTitleBar.Callback2() {
                // Returning true marks the click as handled after navigating back to the main
                // frame and closing this screen.
                override fun onLeftBackClick(): Boolean {
                    ActivityKit.backTo(MainFrameActivity::class.java)
                    finish()
                    return true
                }
            })
            it.applyStyle()
        }
    }

    /**
     * Copies four launch arguments to the fragment under the same keys. Missing strings are passed
     * on as null, and isUnFinishRewardAd defaults to false.
     */
    override fun createFragment(data: Bundle?): Fragment {
        val draftId: String? = getArgument("draft_id")
        val orderNo: String? = getArgument("orderNo")
        val topicId: String? = getArgument("topicId")
        val isUnFinishRewardAd: Boolean = getArgument("isUnFinishRewardAd", false)
        return UserDraftFragment().apply {
            putArgument("draft_id", draftId)
            putArgument("orderNo", orderNo)
            putArgument("topicId", topicId)
            putArgument("isUnFinishRewardAd", isUnFinishRewardAd)
        }
    }
}
