/*
 * Handles the server reply to a room-creation request. On error it hides loading, turns certain
 * error codes into dialogs, and otherwise falls back to the base class handling. On success it
 * saves the cover and title as drafts under group or personal keys, and it records which share box
 * was ticked. It then either starts a share and joins the room after a delay, or joins the room at
 * once.
 */
package com.prilanor.android.module.live.create

import android.widget.CheckBox

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.system.Platform


import com.prilanor.android.utils.AppContextProvider
import app.draft.DraftStore
import com.prilanor.android.track.AnchorTracker
import com.prilanor.android.common.mic.LiveConfigHolder

internal class RealCreateLiveRoomCallback(
    private val fragment: CreateMicLiveFragment,
    private val coverKey: String?,
    private val coverUrl: String?,
    private val title: String?
) : HttpClientBase.PojoCallback<MicRoomDetailInfo>() {

    override fun onError(clientError: ClientError?): Boolean {
        fragment.hideLoading()
        // Any of these four codes shows a tip dialog with the server message, or with a default
        // text when msg is null, and returns true to mark the error as handled.
        if (clientError != null && (clientError.code == 3438 || clientError.code == 3439 || clientError.code == 3440 || clientError.code == 3441)) {
            LiveCreateHelper.showTipDialog(
                fragment,
                clientError.msg ?: fragment.getAppString(R.string.live_banned_tips),
                fragment.getAppString(R.string.live_ok)
            )
            return true
        }
        // This code shows a confirm dialog whose button forwards to filterStandardUrl from the
        // live config; a null config passes null.
        if (clientError?.code == 3407) {
            LiveCreateHelper.showConfirmDialog(
                fragment,
                fragment.getAppString(R.string.live_create_illegal_pic_title),
                fragment.getAppString(R.string.live_create_illegal_pic_tip), "",
                fragment.getAppString(R.string.live_create_illegal_pic_btn),
                { fragment.commonApi.forwardUri<java.io.Serializable?>(fragment, LiveConfigHolder.liveConfig?.filterStandardUrl) }
            )
            return true
        }
        // Other codes, and a null error, go to the base handling.
        return super.onError(clientError)
    }

    override fun onSuccess(data: MicRoomDetailInfo) {
        fragment.hideLoading()
        fragment.logcat.info("realCreateLiveRoom: ${data!!.liveType}")
        // Tracking runs before the id check, so a reply without an id is still reported.
        AnchorTracker.onRoomCreated(fragment, data)
        // An empty or null id stops here: no drafts are saved and nothing is joined.
        if (data!!.id.isNullOrEmpty()) {
            fragment.showToast("创建直播间异常")
            return
        }
        // These keys are read back in onSetupView to prefill the next form.
        if (!fragment.isGroupChat) {
            DraftStore.put(
                "LIVE_MIC_CREATE_COVER_KEY", coverKey
            )
            DraftStore.put(
                "LIVE_MIC_CREATE_COVER_URL", coverUrl
            )
            DraftStore.put("LIVE_MIC_CREATE_TITLE", title)
        } else {
            DraftStore.put(
                "GROUP_LIVE_MIC_CREATE_COVER_KEY", coverKey
            )
            DraftStore.put(
                "GROUP_LIVE_MIC_CREATE_COVER_URL", coverUrl
            )
            DraftStore.put("GROUP_LIVE_MIC_CREATE_TITLE", title)
        }
        // The first box is checked first, so the second is never looked at when the first is
        // ticked. The join is scheduled 600 ms later through postVisible, while the share starts
        // right away.
        if (!fragment.isGroupChat && fragment.requireView().findViewById<CheckBox>(R.id.cb_mic_wx).isChecked) {
            fragment.postEvent("Live_open_share_wechat")
            DraftStore.put(
                "sp_key_create_live_share",
                1
            )
            AppContextProvider.postDelayed(
                fragment,
                { fragment.postVisible(Runnable { CreateMicLiveFragment.joinLiveRoom(fragment, data) }) },
                600
            )
            LiveCreateHelper.shareLiveRoom(fragment, fragment, Platform.Wechat, data) {
                fragment.canCreateLive = true
            }
            return
        }
        // Same flow as the first box, but it stores 2 and shares to Platform.WechatCircle.
        if (!fragment.isGroupChat && fragment.requireView().findViewById<CheckBox>(R.id.cb_mic_pyq).isChecked) {
            fragment.postEvent("Live_open_share_circle")
            DraftStore.put(
                "sp_key_create_live_share",
                2
            )
            AppContextProvider.postDelayed(
                fragment,
                { fragment.postVisible(Runnable { CreateMicLiveFragment.joinLiveRoom(fragment, data) }) },
                600
            )
            LiveCreateHelper.shareLiveRoom(fragment, fragment, Platform.WechatCircle, data) {
                fragment.canCreateLive = true
            }
            return
        }
        // With no box ticked, or in a group room, the remembered choice is reset to 0 and the room
        // is joined at once.
        DraftStore.put("sp_key_create_live_share", 0)
        CreateMicLiveFragment.joinLiveRoom(fragment, data)
    }
}
