/*
 * Dialog that slides in with a bottom fade and lets a user invite others into a group, either by
 * sharing the group's H5 share content to WeChat chat or timeline, or by opening the invite list
 * for fans or students. onSetupView reads the injected group detail and the signed-in account to
 * choose the title and which invite rows appear. The single click handler share then sends each
 * tapped view to a share, a list screen, or a plain close. Every use of the group detail is
 * null-guarded, so a missing detail never crashes either step.
 */
package com.prilanor.android.module.group.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.group.model.GroupInviteScenes
import com.prilanor.android.module.group.view.activity.GroupInviteListActivity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MGroupDetail
import com.prilanor.android.module.group.helper.InviteType
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.common.util.AppMarketUtils
import com.prilanor.android.common.share.ShareHelper

/**
 * 邀请微信
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_FADE_IN, exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT)
class GroupShareDialog(component: ViewComponent) : LocalDialogBase(component) {
    /**
     * Account service resolved through Componentization when the dialog is built; only user.id is
     * read here, to test ownership.
     */
    @JvmField
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.c(AccountAPI::class.java)

    /**
     * Group detail injected under the PARAM_GROUP_INFO navigation key. If it is null, the share
     * and list taps start nothing, but the list rows still close the dialog.
     */
    @Navigation.Params("PARAM_GROUP_INFO")
    private var mGroupInfo: MGroupDetail? = null

    @JvmField
    @BindView(R2.id.tv_title)
    var tvTitle: TextView? = null

    @JvmField
    @BindView(R2.id.tv_student)
    var tvStudent: TextView? = null

    @JvmField
    @BindView(R2.id.tv_fans)
    var tvFans: TextView? = null

    @JvmField
    @BindView(R2.id.tv_wechat)
    var tvWechat: TextView? = null

    @JvmField
    @BindView(R2.id.tv_wx_timeline)
    var tvWxTimeLine: TextView? = null

    override fun bindLayout(): Int {
        return R.layout.dialog_group_share
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // A group counts as a classroom only when classroomId is non-null and non-empty. A null
        // group detail gives false, so the group-chat title is shown.
        var isClassroom = !mGroupInfo?.classroomId.isNullOrEmpty()
        // Compares the group's creator with the signed-in user; with no group detail the left side
        // is null.
        val isOwner = mGroupInfo?.creatorId == accountAPI.user.id
        if (isClassroom) {
            tvTitle?.text = "邀请好友加入学堂"
            // In a classroom only the owner may invite students. For example, a member who did not
            // create the group sees the student row hidden.
            tvStudent?.visibility = if (!isOwner) View.GONE else View.VISIBLE
        } else {
            tvTitle?.text = "邀请好友加入群聊"
            // The fans row is made visible only for ordinary groups; in the classroom branch its
            // visibility is left as the layout sets it.
            tvFans?.visibility = View.VISIBLE
        }
    }

    /**
     * One handler serves all five clickable views. Any view not matched by the branches below,
     * which here is only the close view, falls through to close().
     */
    @OnClick(R2.id.tv_student, R2.id.tv_fans, R2.id.tv_wx_timeline, R2.id.tv_wechat, R2.id.close, required = ["checkLightClick"])
    fun share(view: View) {
        if (view == tvWechat || view == tvWxTimeLine) {
            // Sharing to WeChat needs the app, which is checked by package name. When it is
            // missing, a toast is shown and the dialog stays open.
            if (!AppMarketUtils.isAppInstalled(context, Platform.Wechat.packageName)) {
                showToast("尚未安装微信")
            } else {
                // The chat row maps to Wechat. Any other view reaching here can only be the
                // timeline row, so it maps to WechatCircle.
                val platform = when (view) {
                    tvWechat -> Platform.Wechat
                    else -> Platform.WechatCircle
                }
                mGroupInfo?.let {
                    // A finished share is recorded as a group invite and closes the dialog.
                    ShareHelper.share(component, platform, it.h5Share, object : ShareHelper.ShareCallback(component, false) {
                        override fun onShareComplete() {
                            // The invite type follows the chosen platform, so the record tells
                            // chat shares from timeline shares.
                            AdNavigator.recordInvite(component, it.name, it.id,
                                if (platform == Platform.Wechat) InviteType.WECHAT else InviteType.WXTIMELINE)
                            dismiss()
                        }
                    })
                }
            }
        }else if(view === tvFans){
            mGroupInfo?.let {
                GroupInviteListActivity.start(component, it, GroupInviteScenes.Fans)
            }
            // close() runs even when there is no group detail, so the tap still closes the dialog.
            close()
        } else if (view === tvStudent) {
            mGroupInfo?.let {
                GroupInviteListActivity.start(component, it, GroupInviteScenes.Student)
            }
            close()
        } else {
            close()
        }
    }
}
