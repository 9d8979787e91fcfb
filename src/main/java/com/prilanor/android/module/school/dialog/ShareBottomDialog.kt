/*
 * Shows a bottom sheet for sharing to WeChat friends or Moments, with a caller-set title. Before
 * showing it, the caller sets shareTitle and platformShareAction. A tap goes from the click
 * handler to shareToPlatform, which asks platformShareAction for an MH5Share and hands it to
 * ShareHelper. Whether the share completes or is cancelled, an invite is recorded and the dialog
 * closes.
 */
package com.prilanor.android.module.school.dialog

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.group.helper.InviteType
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.R2
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MH5Share
import com.prilanor.android.common.util.AppMarketUtils
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.common.share.ShareHelper

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_FADE_IN,
    exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT
)
class ShareBottomDialog(viewComponent: ViewComponent) : LocalDialogBase(viewComponent) {

    @BindView(R2.id.tvTitle)
    lateinit var tvTitle: TextView

    /**
     * Copied into tvTitle only in onShow, so a change made while the dialog is open appears only
     * on the next show.
     */
    var shareTitle : String = "分享给好友"

    /**
     * Must return an MH5Share for the given platform; any other result, including null, ends in
     * the failure toast.
     */
    var platformShareAction : ((Platform) -> Any?)? = null

    override fun bindLayout(): Int = R.layout.dialog_bottom_share

    override fun onShow() {
        super.onShow()
        tvTitle.text = shareTitle
    }

    /**
     * One handler serves all three views, and any id other than the two share buttons, including
     * cancel, closes the dialog.
     */
    @OnClick(R2.id.wxFriends, R2.id.wxMoments, R2.id.cancel)
    fun onWxFriendsClicked(view: View) {
        when (view.id) {
            R.id.wxFriends -> shareToPlatform(Platform.Wechat)
            R.id.wxMoments -> shareToPlatform(Platform.WechatCircle)
            else -> close()
        }
    }

    fun shareToPlatform(platform: Platform) {
        // WeChat's package is checked for both targets, because Moments is also reached through
        // WeChat.
        if (!AppMarketUtils.isAppInstalled(context, Platform.Wechat.packageName)) {
            showToast("尚未安装微信")
            return
        }
        // With no action set, the method returns silently, with no toast, and the dialog stays
        // open.
        val shareAction = platformShareAction ?: return
        val shareInfo = shareAction.invoke(platform)
        if (shareInfo !is MH5Share) {
            showToast("分享失败")
            return
        }
        ShareHelper.share(component, platform, shareInfo, object : ShareHelper.ShareCallback(component, false) {

            override fun onShareComplete() {
                // Wechat maps to WECHAT, and every other platform, such as WechatCircle, maps to
                // WXTIMELINE.
                val inviteType = if (platform == Platform.Wechat) {
                    InviteType.WECHAT
                } else {
                    InviteType.WXTIMELINE
                }
                AdNavigator.recordInvite(component, null, null, inviteType)
                close()
            }

            // A cancel runs the base handling and then onShareComplete, so it still records an
            // invite and closes the dialog.
            override fun onShareCancel() {
                super.onShareCancel()
                logcat.debug("onShareCancel")
                onShareComplete()
            }

        })
    }
}
