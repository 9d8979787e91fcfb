/*
 * Shows a live room in a floating window and reacts to room messages while the full room screen is
 * not in front. handle first looks at the top activity, then updates the shared infoData (scene,
 * muted user ids, speak flag) or shows a toast or dialog to the current user. Kick, block and deny
 * messages for the current user are posted to the top activity, and the posted work calls
 * attachOnce. The maximize button joins the room by infoData.id and finishes this component on
 * success. release runs dismissCallback after the base cleanup.
 */
package com.prilanor.android.module.micchat.room

import android.widget.ImageView

import butterknife.BindView
import butterknife.OnClick

import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.common.mic.LiveRoomMsgManager
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.live.room.LiveRoomActivity
import com.prilanor.android.module.live.room.LiveRoomPager
import com.prilanor.android.module.live.room.manager.JoinLiveRoomManager
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.micchat.room.floating.FloatingComponent
import com.prilanor.android.module.micchat.room.message.MsgBase
import com.prilanor.android.module.micchat.room.message.MsgIMConnectSuccess
import com.prilanor.android.module.micchat.room.message.MsgIMLoginChange
import com.prilanor.android.module.micchat.room.message.MsgLiveCloseWithAlert
import com.prilanor.android.module.micchat.room.message.MsgLiveMessageAlert
import com.prilanor.android.module.micchat.room.message.MsgLiveMessageToast
import com.prilanor.android.module.micchat.room.message.MsgLiveSceneChange
import com.prilanor.android.module.micchat.room.message.MsgLiveTypeChange
import com.prilanor.android.module.micchat.room.message.MsgLiveUserBlock
import com.prilanor.android.module.micchat.room.message.MsgLiveUserDeny
import com.prilanor.android.module.micchat.room.message.MsgLiveUserKick
import com.prilanor.android.module.micchat.room.message.MsgLiveUserSpeakDisable
import com.prilanor.android.module.micchat.room.message.MsgLiveUserSpeakEnable
import com.prilanor.android.view.core.container.SuperRelativeLayout

import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.module.live.room.UiExt

import com.prilanor.android.utils.AppContextProvider
import app.pager.PagerComponent
import com.prilanor.android.common.mic.CurrentUserHolder
import com.prilanor.android.module.live.room.manager.JoinCallback as JoinRoomCallback

class LiveFloatingComponent : FloatingComponent(), LiveRoomMsgManager.MessageListener {

    /**
     * Injected by Navigation under the key "entity". Being lateinit, any read before injection
     * throws UninitializedPropertyAccessException, and handle and onClickMaximizeLive both read
     * it.
     */
    @Navigation.Params("entity")
    private lateinit var infoData: MicRoomDetailInfo

    @BindView(R2.id.iv_fg)
    lateinit var ivFg: ImageView

    @BindView(R2.id.iv_master_seat_avatar)
    lateinit var ivMasterSeatAvatar: ImageView

    @BindView(R2.id.rl_preview)
    lateinit var rlPreview: SuperRelativeLayout

    @BindView(R2.id.rl_avatar)
    lateinit var rlAvatar: SuperRelativeLayout

    @BindView(R2.id.rl_audio)
    lateinit var rlAudio: SuperRelativeLayout

    /**
     * Optional hook fired from release. Left null, release does only the base cleanup.
     */
    var dismissCallback :(()->Unit)? = null

    fun getInfoData() = infoData

    override fun initComponent() {
        super.initComponent()
    }

    /**
     * 资源销毁
     */
    override fun release() {
        super.release()
        // Runs after super.release(), so the base cleanup has already finished when the callback
        // fires.
        dismissCallback?.invoke()
    }

    /**
     * Returns true only for SpeakEnable, Kick, Block, MessageAlert and MessageToast. Every other
     * branch returns false, including a scene change that was applied.
     */
    override fun handle(msg: MsgBase): Boolean {
        val activity = Navigation.getTopActivity()

        //直播间页面在前台时不处理
        if (activity is PagerActivity) {
            // Gives up the message when LiveRoomActivity is on top, or when a PagerActivity is
            // currently showing LiveRoomPager. In both cases the full room screen handles it
            // instead.
            if (
                activity is LiveRoomActivity
                ||
                activity.currentPagerClass == LiveRoomPager::class.java
            ) {
                return false
            }
        }

        when (msg) {
            //直播场景变化
            is MsgLiveSceneChange -> {
                // Example: with stored scene 1 and incoming scene 2, the stored value becomes 2
                // and the branch falls through to false. An equal scene returns false at once, so
                // both outcomes report false.
                if (infoData.scene != msg.scene) {
                    infoData.scene = msg.scene
                } else {
                    return false
                }
            }
            //直播类型变化
            is MsgLiveTypeChange -> {
            }
            is MsgLiveUserSpeakDisable -> {
                // The contains check stops a repeated mute for the same user from adding a
                // duplicate id.
                if (!infoData.shutupUserIds.contains(msg.toUserId)) {
                    infoData.shutupUserIds.add(msg.toUserId)
                }
            }
            is MsgLiveUserSpeakEnable -> {
                // The id is removed for any user, and remove does nothing if the id is absent. The
                // speak flag and toast below apply only when the id is the current user.
                infoData.shutupUserIds.remove(msg.toUserId)

                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    infoData.isEnableSpeak = true
                    if (msg.alert.isNotEmpty()) AppContextProvider.showToast(Navigation.getTopActivity(), msg.alert)
                }
                return true
            }
            is MsgIMConnectSuccess -> {

            }
            is MsgIMLoginChange -> {

            }

            is MsgLiveCloseWithAlert -> {
            }

            is MsgLiveUserDeny -> {
                // Posted rather than run inline, so attachOnce runs later on the top activity
                // instead of inside this handler.
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    AppContextProvider.post(Navigation.getTopActivity()) {
                        attachOnce()
                    }
                }
            }

            //被踢出房间
            is MsgLiveUserKick -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    // The alert keeps the message, and the KICKED kind decides which message type
                    // it is cast to when it runs.
                    AppContextProvider.post(Navigation.getTopActivity(), UserRemovalAlert(UserRemovalAlert.KICKED, this, msg))
                }
                return true
            }

            //被拉黑
            is MsgLiveUserBlock -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId)) {
                    AppContextProvider.post(Navigation.getTopActivity(), UserRemovalAlert(UserRemovalAlert.BLOCKED, this, msg))
                }
                return true
            }

            is MsgLiveMessageAlert -> {
                // An empty alert skips the dialog but the message is still reported as handled.
                if (CurrentUserHolder.isCurrentUser(msg.toUserId) && msg.alert.isNotEmpty()) {
                    UiExt.showAlertDialog(Navigation.getTopActivity(), msg.alertTitle, msg.alert, null,
                        AppContextProvider.getString(Navigation.getTopActivity(), R.string.mic_got_it), { dialog -> dialog.dismiss() }
                    )
                }
                return true
            }

            is MsgLiveMessageToast -> {
                if (CurrentUserHolder.isCurrentUser(msg.toUserId) && msg.alert.isNotEmpty()) {
                    AppContextProvider.showToast(Navigation.getTopActivity(), msg.alert)
                }
                return true
            }

            else -> return false
        }
        return false
    }

    /**
     * 提示用户被移出房间,并关闭悬浮窗
     */
    class UserRemovalAlert(
        private val kind: Int,
        private val component: LiveFloatingComponent,
        private val msg: MsgBase,
    ) : Runnable {
        override fun run() {
            // Any kind other than KICKED casts msg to MsgLiveUserBlock. The kind must therefore
            // match the message type; for example, BLOCKED paired with a MsgLiveUserKick throws
            // ClassCastException.
            if (kind != KICKED) {
                AppContextProvider.showToast(Navigation.getTopActivity(), (msg as MsgLiveUserBlock).alert)
                component.attachOnce()
            } else {
                AppContextProvider.showToast(Navigation.getTopActivity(), (msg as MsgLiveUserKick).alert)
                component.attachOnce()
            }
        }

        companion object {
            /**
             * Only these two values are passed by handle. Every value other than KICKED takes the
             * block branch.
             */
            const val KICKED = 0
            const val BLOCKED = 1
        }
    }

    /**
     * 最大化直播间
     */
    @OnClick(R2.id.iv_maximize)
    fun onClickMaximizeLive() {
        val activity = Navigation.getTopActivity()
        val liveRoomId = infoData.id
        val pushStreamUrl = infoData.imageUrl

        JoinLiveRoomManager.joinLiveRoomById(activity, liveRoomId, object : JoinRoomCallback() {
            override fun onSuccess() {
                // The join completes later, so the component is finished only if it is still
                // showing when the callback arrives.
                if (this@LiveFloatingComponent.isShowing) {
                    finish()
                }
            }
        })
    }

}
