/*
 * Shows a group's announcement in a dimmed dialog with an animated window. The announcement text
 * can scroll. The dialog also shows the formatted time of the last update and the owner's latest
 * group name card. The name card is fetched in a coroutine launched on the component. The update
 * time is written either when that fetch succeeds or in its error handler. Back dismisses the
 * dialog, and the detail button closes it with `true`.
 */
package com.tencent.qcloud.tim.uikit.ui.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.R2
import com.tencent.qcloud.tim.uikit.helper.ChatTimeFormatHelper
import com.tencent.qcloud.tim.uikit.helper.getLatestGroupNameCard
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import app.util.onError
import app.coroutine.launch

class GroupNotificationDialog(component: ViewComponent) :
    LocalDialogBase(component) {

    /**
     * Filled from the navigation parameter "entity"; it must be set before `onSetupView` reads it,
     * or the `lateinit` access throws.
     */
    @Navigation.Params("entity")
    lateinit var groupInfo: GroupInfo

    @BindView(R2.id.tvContent)
    lateinit var tvContent: TextView

    @BindView(R2.id.tvUpdateTime)
    lateinit var tvUpdateTime: TextView

    @BindView(R2.id.tvUserName)
    lateinit var tvUserName: TextView

    override fun bindLayout(): Int {
        return R.layout.dialog_group_notification
    }

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        setDim(0.65f)
        setWindowAnimator(R.style.ExplodeAnim)

        // Lets a long notice scroll inside its `TextView` instead of being cut off.
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        tvContent.text = groupInfo.groupDetail.notification
        val updateTime = groupInfo.groupDetail.updateNotificationTime
        // A null update time is formatted as an empty string, and the result is computed once for
        // both paths below.
        val timeStr = ChatTimeFormatHelper.updateNotificationTimeFormat(updateTime.orEmpty())
        // The name is set only when the lookup succeeds; the time is set on either path, so it
        // always appears once the coroutine finishes.
        component.launch {
            val id = groupInfo.id
            val owner = groupInfo.owner
            val name = id.getLatestGroupNameCard(owner)
            tvUserName.text = name
            tvUpdateTime.text = timeStr
        }.onError {
            // still show the time when the owner's name card can't be loaded
            tvUpdateTime.text = timeStr
        }
    }

    @OnClick(R2.id.ivBack)
    fun onBack() {
        dismiss()
    }

    @OnClick(R2.id.tvDetail)
    fun forwardDetail() {
        close(true)
    }
}
