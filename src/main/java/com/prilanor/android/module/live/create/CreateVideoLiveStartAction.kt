/*
 * Runs when a video live room is started, taking its inputs from CreateVideoLiveFragment. First it
 * checks for a cover, a non-blank title and, for ordinary rooms with a share box checked, that
 * Platform.Wechat is installed. It then asks micChatHttpClient to create a "video" room. On
 * success it saves the cover and title drafts and the share choice that the fragment restores
 * later, then joins the room either directly or after a share. Four ban-related codes and code
 * 3407 get their own dialogs; other errors go to the default handler.
 */
package com.prilanor.android.module.live.create

import android.widget.CheckBox
import android.widget.EditText
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.system.Platform
import com.prilanor.android.utils.ViewUtils
import app.draft.DraftStore
import com.prilanor.android.common.util.AppMarketUtils
import com.prilanor.android.track.AnchorTracker
import com.prilanor.android.common.mic.LiveConfigHolder

internal class CreateVideoLiveStartAction(private val fragment: CreateVideoLiveFragment) :
    () -> Unit {
    override fun invoke() {
        val coverImgKey = fragment.coverImg?.imgKey
        // Either a key or a URL is enough to pass. For example, an empty key with a set URL
        // continues, but null coverImg fails both checks.
        if (coverImgKey.isNullOrEmpty() && fragment.coverImg?.imgUrl.isNullOrEmpty()) {
            fragment.showToast("封面不能为空")
            return
        }
        val roomName =
            fragment.requireView().findViewById<EditText>(R.id.et_video_live_title).text
                .toString().trim()
        // The title is trimmed first, so a title of only spaces is rejected.
        if (roomName.isEmpty()) {
            fragment.showToast("标题不能为空")
            return
        }
        // The install check applies only to ordinary rooms with either share box checked. Group
        // rooms never share.
        if (!AppMarketUtils.isInstalled(fragment.context, Platform.Wechat) &&
            (fragment.requireView()
                .findViewById<CheckBox>(R.id.cb_video_wx).isChecked || fragment.requireView()
                .findViewById<CheckBox>(R.id.cb_video_pyq).isChecked)
            && !fragment.isGroupChat
        ) {
            fragment.showToast("尚未安装微信")
            return
        }
        // The URL is sent to the server. The key is read only to be saved as a draft after
        // success.
        val coverImgUrl = fragment.coverImg?.imgUrl
        val cover = fragment.coverImg?.imgKey
        // groupId is null for ordinary rooms.
        val groupId = fragment.getArgument<String>("groupId", null)
        fragment.showLoading("")
        fragment.micChatHttpClient.createLiveRoom(coverImgUrl, roomName, groupId, "video", object :
            HttpClientBase.PojoCallback<MicRoomDetailInfo>() {
            override fun onError(error: ClientError?): Boolean {

                fragment.hideLoading()
                // These four codes show an alert with the server message, or the banned string
                // when the message is null. Returning true keeps them from reaching super.onError.
                if (error?.code == 3438 || error?.code == 3439 || error?.code == 3440 || error?.code == 3441) {
                    //封禁相关错误码
                    LiveCreateHelper.showAlertDialog(
                        fragment,
                        error?.msg ?: fragment.getAppString(R.string.live_banned_tips),
                        fragment.getAppString(R.string.live_ok)
                    )
                    return true
                } else if (error?.code == 3407) {
                    // Code 3407 shows a confirm dialog whose action opens the configured
                    // filterStandardUrl.
                    LiveCreateHelper.showConfirmDialog(fragment,
                        fragment.getAppString(R.string.live_create_illegal_pic_title),
                        fragment.getAppString(R.string.live_create_illegal_pic_tip),
                        "",
                        fragment.getAppString(R.string.live_create_illegal_pic_btn),
                        {
                            fragment.commonApi.forwardUri<java.io.Serializable?>(
                                fragment,
                                LiveConfigHolder.liveConfig?.filterStandardUrl
                            )
                        })
                    return true
                }
                return super.onError(error)
            }

            override fun onSuccess(data: MicRoomDetailInfo) {
                fragment.hideLoading()
                fragment.logcat.info("realCreateLiveRoom: ${data.liveType}")
                //跳转直播 页面 埋点
                AnchorTracker.trackEnterRoom(fragment, data)
                val liveId = data.id
                // A missing room id shows a toast, and nothing is saved or joined.
                if (liveId.isNullOrEmpty()) {
                    fragment.showToast("创建直播间异常")
                } else {
                    //缓存封面和标题
                    if (!fragment.isGroupChat) {
                        // The keys match the ones onSetupView reads, so the next visit starts with
                        // this cover and title.
                        DraftStore.put("LIVE_VIDEO_CREATE_COVER_KEY", cover)
                        DraftStore.put("LIVE_VIDEO_CREATE_COVER_URL", coverImgUrl)
                        DraftStore.put("LIVE_VIDEO_CREATE_TITLE", roomName)
                    } else {
                        DraftStore.put("GROUP_LIVE_VIDEO_CREATE_COVER_KEY", cover)
                        DraftStore.put("GROUP_LIVE_VIDEO_CREATE_COVER_URL", coverImgUrl)
                        DraftStore.put("GROUP_LIVE_VIDEO_CREATE_TITLE", roomName)
                    }
                    if (!fragment.isGroupChat && fragment.requireView()
                            .findViewById<CheckBox>(R.id.cb_video_wx).isChecked
                    ) {
                        //微信分享
                        fragment.postEvent("Live_open_share_wechat")
                        // Choice 1 is stored so that onVisibilityChanged re-checks cb_video_wx
                        // next time.
                        DraftStore.put("sp_key_create_live_share", 1)
                        //分享完成
                        val shareSuccssAction = Runnable {
                            fragment.joinRoom(data)
                        }
                        // After 600 ms, joining is handed to postVisible rather than run at once,
                        // while the share runs in parallel.
                        fragment.postDelay({
                            fragment.postVisible(shareSuccssAction)
                        }, 600)
                        LiveCreateHelper.shareLiveRoom(
                            fragment,
                            fragment,
                            Platform.Wechat,
                            data
                        ) {
                            // The share completion only re-enables canStart. The join is handled
                            // by the delayed action above.
                            fragment.canStart = true
                        }
                    } else if (!fragment.isGroupChat && fragment.requireView()
                            .findViewById<CheckBox>(R.id.cb_video_pyq).isChecked
                    ) {
                        //分享朋友圈
                        fragment.postEvent("Live_open_share_circle")
                        // Choice 2 restores cb_video_pyq next time. The flow is the same as above,
                        // but shares to Platform.WechatCircle.
                        DraftStore.put("sp_key_create_live_share", 2)
                        val shareSuccssAction = Runnable {
                            fragment.joinRoom(data)
                        }
                        fragment.postDelay({
                            fragment.postVisible(shareSuccssAction)
                        }, 600)
                        LiveCreateHelper.shareLiveRoom(
                            fragment,
                            fragment,
                            Platform.WechatCircle,
                            data
                        ) {
                            fragment.canStart = true
                        }
                    } else {
                        // With no share, choice 0 clears the stored selection and the room is
                        // joined at once.
                        DraftStore.put("sp_key_create_live_share", 0)
                        fragment.joinRoom(data)
                    }
                }
            }
        })

    }
}
