/*
 * Bottom sheet for sharing the current mic-chat room, reading its share data from the room's
 * LiveProviderFragment. onSetupView hides the report entry while the provider reports a live
 * connection. For rooms whose scope is "public", it wires the two share buttons to
 * shareToPlatform; for any other scope, both buttons only show a toast. shareToPlatform checks
 * that the target app is installed, records the share with ShareTracker and hands the payload to
 * ShareHelper, whose completion callback closes the dialog.
 */
package com.prilanor.android.module.micchat.room.bottom

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.system.Platform
import com.prilanor.android.track.ShareTracker
import com.prilanor.android.common.util.AppMarketUtils
import com.prilanor.android.common.share.ShareHelper

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_FADE_IN, exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT)
class MicChatShareDialog : LocalPagerDialogBase() {
    val provider by lazy {
        findComponentByType(LiveProviderFragment::class.java, true)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_mic_chat_share_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        dismissOnTouch = true
        cancelable = true

        gravity = Gravity.BOTTOM
        // The report entry is hidden while the room reports a live connection and shown otherwise.
        view.findViewById<TextView>(R.id.tvReport).visibility =
            if (provider?.isLiveConnected() == true) View.GONE else View.VISIBLE
        if (provider.infoData.scope == "public") {
            view.findViewById<LinearLayout>(R.id.llShareWxFriends).setOnClickListener {
                // The friends button maps to Platform.Wechat, which sends the mini program. The
                // circle button maps to WX_FRIENDS, which sends a web page.
                shareToPlatform(Platform.Wechat)
            }

            view.findViewById<LinearLayout>(R.id.llShareWxCircle).setOnClickListener {
                shareToPlatform(Platform.WechatCircle)
            }
        } else {
            // Non-public rooms share one handler for both buttons, so no share payload is read for
            // them.
            val checkLiteShare: (View) -> Unit = {
                showToast("群直播不支持分享哦～")
            }
            view.findViewById<LinearLayout>(R.id.llShareWxFriends).setOnClickListener(checkLiteShare)
            view.findViewById<LinearLayout>(R.id.llShareWxCircle).setOnClickListener(checkLiteShare)
        }
    }

    private fun shareToPlatform(pl: Platform) {
        // For the two share targets, a missing app stops here with a toast; any other platform
        // falls through to the second when, which ignores it.
        if (!AppMarketUtils.isInstalled(context, pl.packageName)) {
            when (pl) {
                Platform.Wechat, Platform.WechatCircle -> {
                    showToast("尚未安装微信")
                    return
                }

                else -> {

                }
            }
        }
        // The friends button shares a mini-program card from wxLiteShare, and the circle button
        // shares a web page from h5Share; a null payload returns silently, before anything is
        // tracked.
        when (pl) {
            Platform.Wechat -> {
                if (provider.infoData.wxLiteShare == null) {
                    return
                }
                ShareTracker.trackShare(provider.infoData, "微信好友")
                // Each share call builds a fresh callback bound to this dialog.
                ShareHelper.shareMiniProgram(this, provider.infoData.wxLiteShare, shareCallback())
            }

            Platform.WechatCircle -> {
                if (provider.infoData.h5Share == null) {
                    return
                }
                ShareTracker.trackShare(provider.infoData, "朋友圈")
                ShareHelper.shareWeb(this, pl, provider.infoData.h5Share, shareCallback())
            }

            else -> {

            }
        }
    }

    /** A finished (or cancelled) share closes the dialog. */
    private fun shareCallback() = object : ShareHelper.ShareCallback(this, false) {
        override fun onShareComplete() {
            finish()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
