/*
 * Builds a bottom sheet of user actions for a mic room and picks its action row from the dialog
 * type argument. onSetupView reads the room, seat and user arguments plus a MicOperateListener
 * tag, styles the window and fills the header. It then inflates one holder layout per type and
 * wires its buttons to an action object whose completion lambda closes this dialog. openUserManage
 * and openUserReport rely on the userId and roomDetailInfo that setup stores.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.common.mic.entity.MicSeatInfo
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.entity.MicRoomDetailInfo
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.utils.AppContextProvider
import app.pager.FinishRunnable as DispatchAction
import app.pager.DeferredCallTask as LayoutSetupTask
import com.prilanor.android.utils.DensityUtils
import helper.view.image.loadAvatar
import helper.view.image.loadAvatarByUserId
import android.view.ViewGroup

/**
 * 麦位相关操作
 */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveOperationDialog : LocalPagerDialogBase() {

    @BindView(R2.id.ivHead)
    lateinit var ivHead: ImageView

    @BindView(R2.id.tvName)
    lateinit var tvName: TextView

    @BindView(R2.id.tvManage)
    lateinit var tvManage: TextView

    @BindView(R2.id.tvReport)
    lateinit var tvReport: TextView

    @BindView(R2.id.llActionContainer)
    lateinit var llActionContainer: LinearLayout

    private var userId: String? = null
    private var userName: String? = null
    /**
     * UserAvatarReference reads and writes this field on a given dialog instance.
     */
    var userAvatar: String? = null

    private var roomDetailInfo: MicRoomDetailInfo? = null
    private var micSeatInfo: MicSeatInfo? = null

    /**
     * Taken from the dialog tag and possibly null; it is handed to each action as is, and the gift
     * callback then calls nothing.
     */
    private var operateHandler: MicOperateListener? = null

    /**
     * This default only holds until onSetupView overwrites it from KEY_DIALOG_TYPE.
     */
    private var dialogType: MicDialogType = MicDialogType.TYPE_REPORT

    override fun bindLayout(): Int {
        return R.layout.dialog_mic_chat_operate_layout
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Either may be absent; each null case below is handled with safe calls or an early
        // return.
        roomDetailInfo = getArgument<MicRoomDetailInfo>("KEY_ENTITY", null)
        micSeatInfo = getArgument<MicSeatInfo>("KEY_USER_ENTITY", null)

        // When micSeatInfo or its micUser is null, the id and name fall back to the plain
        // arguments, which default to an empty string; the avatar always comes from its own
        // argument.
        userId = micSeatInfo?.micUser?.userID ?: getArgument("KEY_USER_ID", "")
        userName = micSeatInfo?.micUser?.userName ?: getArgument("KEY_USER_NAME", "")
        userAvatar = getArgument("KEY_USER_AVATAR", "")

        // The cast needs the KEY_DIALOG_TYPE argument to be present.
        dialogType = getArgument<MicDialogType>("KEY_DIALOG_TYPE") as MicDialogType

        operateHandler = getTag<MicOperateListener>(null)

        // 弹框样式
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setDimAlpha(0.4f)
        setGravity(Gravity.BOTTOM)
        // 底部偏移 18dp，偏移变化时重新布局
        val offsetY = DensityUtils.dp2px(theActivity, 18f)
        // The margins are reset and a relayout posted only when they differ from (0, 0, 0,
        // offsetY); if they already match, nothing is scheduled.
        if (margins.left != 0 || offsetY != margins.bottom) {
            margins.set(0, 0, 0, offsetY)
            // containerParams may be null; the relayout task runs later from the view's message
            // queue and is not posted when the view is null.
            containerParams?.setMargins(0, 0, 0, offsetY)
            val task = LayoutSetupTask(this)
            this.view?.post(task)
        }

        tvName.text = userName
        // A null or empty avatar URL falls back to loading by user id; both paths need
        // parentComponent to be non-null.
        if (!TextUtils.isEmpty(userAvatar)) {
            ivHead.loadAvatar(parentComponent!!, userAvatar)
        } else {
            ivHead.loadAvatarByUserId(parentComponent!!, userId)
        }
        when (dialogType) {
            MicDialogType.TYPE_REPORT -> {
                // 举报视图 管理员
                if (roomDetailInfo?.isIsRoomManager == true && roomDetailInfo?.userId != userId) {
                    tvManage.visibility = View.VISIBLE
                }
                tvReport.visibility = View.VISIBLE
                // The trailing lambda closes this dialog through finishDefault when the action
                // invokes it.
                val inviteAction = InviteMicAction(this, userId, operateHandler) {
                    finishDefault()
                }
                val holderView: View = LayoutInflater.from(theActivity).inflate(R.layout.dialog_mic_common_holder_layout, null)
                val tvAction = holderView.findViewById<TextView>(R.id.tvAction)
                tvAction.text = AppContextProvider.getString(inviteAction.component, R.string.mic_invite_take_mic)
                tvAction.setOnClickListener(InviteClickListener(inviteAction))
                llActionContainer.addView(holderView)
            }
            MicDialogType.TYPE_ACCEPT -> {
                // 邀请上麦
                tvReport.visibility = View.GONE
                // The name line is reused for the invite prompt, so the user name set above is
                // replaced.
                tvName.text = ""
                tvName.text = AppContextProvider.getString(this, R.string.mic_invite_take_mic_tips)
                val acceptAction = AcceptInviteAction(this, operateHandler) {
                    finishDefault()
                }
                val holderView: View = LayoutInflater.from(theActivity).inflate(R.layout.dialog_mic_accept_invite_holder_layout, null)
                // Both buttons share one action, and the first argument tells them apart: 0 is
                // bound to tvCancel and 1 to tvAccept.
                holderView.findViewById<View>(R.id.tvCancel).setOnClickListener(AcceptClickListener(0, acceptAction))
                holderView.findViewById<View>(R.id.tvAccept).setOnClickListener(AcceptClickListener(1, acceptAction))
                llActionContainer.addView(holderView)
            }
            MicDialogType.TYPE_BANMIC -> {
                // Without seat info, onSetupView returns here, leaving no action row and tvManage
                // in its layout state.
                val seatInfo = micSeatInfo ?: return
                tvManage.visibility = View.VISIBLE

                // 部分管理
                val banAction = BanMicAction(this, seatInfo, operateHandler) {
                    finishDefault()
                }
                val holderView: View = LayoutInflater.from(theActivity).inflate(R.layout.dialog_mic_ban_mic_holder_layout, null)
                val tvMicState = holderView.findViewById<TextView>(R.id.tvMicState)
                val ivMuteLabel = holderView.findViewById<ImageView>(R.id.ivMuteLabel)
                val llMuteMic = holderView.findViewById<View>(R.id.llMuteMic)
                // 0 is bound to the mute row and 1 to tv_delete_person, both driving the same
                // BanMicAction.
                llMuteMic.setOnClickListener(BanMicClickListener(0, banAction))
                holderView.findViewById<View>(R.id.tv_delete_person).setOnClickListener(BanMicClickListener(1, banAction))
                // A muted seat shows the unban text with the unlock icon and cancel-style
                // background; an unmuted one shows the ban text, lock icon and select-style
                // background.
                if (banAction.seatInfo.isMuteMic) {
                    llMuteMic.background = AppContextProvider.getDrawable(banAction.component, R.drawable.btn_mic_dialog_cancel_shape)
                    ivMuteLabel.setImageResource(R.drawable.ic_mic_seat_unlock_mute_small)
                    tvMicState.text = AppContextProvider.getString(banAction.component, R.string.mic_unban_person_mic)
                } else {
                    llMuteMic.background = AppContextProvider.getDrawable(banAction.component, R.drawable.btn_mic_ban_select_shape)
                    ivMuteLabel.setImageResource(R.drawable.ic_mic_seat_lock_mute_small)
                    tvMicState.text = AppContextProvider.getString(banAction.component, R.string.mic_ban_person_mic)
                }
                llActionContainer.addView(holderView)
            }
            MicDialogType.TYPE_GIFT -> {
                // 送礼物
                if (roomDetailInfo?.isIsRoomManager == true && roomDetailInfo?.userId != userId) {
                    tvManage.visibility = View.VISIBLE
                }

                // The String argument is ignored. onFinish is set on the object finishDefault
                // returns, so onOperate runs from that finish callback rather than at once, with
                // any null user field sent as an empty string.
                val giftAction = GiftAction(this, userId, { _: String ->
                    // 弹框关闭后再回调操作
                    val pending = finishDefault()
                    pending.onFinish = DispatchAction(pending, Runnable {
                        operateHandler?.onOperate(userId.orEmpty(), userName.orEmpty(), userAvatar.orEmpty())
                    })
                })
                val holderView: View = LayoutInflater.from(theActivity).inflate(R.layout.dialog_mic_common_holder_layout, null)
                val tvAction = holderView.findViewById<TextView>(R.id.tvAction)
                tvAction.text = AppContextProvider.getString(giftAction.component, R.string.mic_gift_giving)
                tvAction.setOnClickListener(GiftClickListener(giftAction))
                llActionContainer.addView(holderView)
            }
            else -> {
                // 贡献榜
                if (roomDetailInfo?.isIsRoomManager == true && roomDetailInfo?.userId != userId) {
                    tvManage.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Opens the manage menu (kick, invite, mute, report) for the shown user, over the room. */
    fun openUserManage() {
        // Returns without showing anything when userId is null.
        val id = userId ?: return
        // The manage dialog is shown from the pager when it is a PagerFragment, otherwise from
        // this dialog; the same operateHandler is forwarded, and a null userName goes as an empty
        // string.
        val host = pager as? app.pager.PagerFragment ?: this
        host.showDialog<java.io.Serializable>(
            LiveUserOperationDialog::class.java,
            hashMapOf<String, java.io.Serializable>("id" to id, "key_user_name" to (userName ?: "")),
            operateHandler
        )
    }

    /** Opens the report page for the shown user in this room. */
    fun openUserReport() {
        val id = userId
        val roomId = roomDetailInfo?.id
        // Both the user id and the room id must be non-empty, or no report page opens.
        if (id.isNullOrEmpty() || roomId.isNullOrEmpty()) return
        // The entity marks a user report in the live-room scene and carries the room id as extra
        // data.
        val entity = com.selvinor.SelneLio.module.report.ReportEntity(
            com.selvinor.SelneLio.module.report.ReportType.USER,
            com.selvinor.SelneLio.module.report.ReportScene.LIVE_ROOM,
            id,
            com.selvinor.SelneLio.module.report.ReportExtral(roomId)
        )
        val host = pager
        // The intent starts from the pager's activity and carries the entity under the "entity"
        // extra.
        val intent = android.content.Intent(host.theActivity, com.selvinor.SelneLio.module.report.ui.ReportModule::class.java)
        intent.putExtra("entity", entity)
        com.prilanor.android.app.core.Navigation.startActivityByIntent<java.io.Serializable>(host, intent, null)
    }
}
