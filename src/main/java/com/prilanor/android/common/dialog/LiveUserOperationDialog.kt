/*
 * Bottom sheet of actions on one user in a live room, which gets room info and seat state through
 * the enclosing LiveProviderFragment. Each time it becomes visible, it reloads the target user id,
 * the user name and a MicOperateListener from its arguments and tag. It then rebuilds the menu for
 * the room's mode and connection state and toggles the manage and recommend rows. Every action
 * first calls finishDefault and attaches its work as the dismissal's onFinish, so the listener
 * runs once the dialog has closed. Only tvCancel simply finishes.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.common.constant.LiveMode
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.entity.LiveUserManageMenu
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import kotlinx.android.synthetic.main.dialog_live_user_operation_layout.*
import app.pager.FinishRunnable as DispatchAction
import com.prilanor.android.view.recycler.OnItemClickListener

/*
* 底部操作栏设置
* */
@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveUserOperationDialog : LocalPagerDialogBase() {

    /**
     * These are matched against roomInfo.type in onVisibilityChanged. Any other value, null
     * included, is treated as audio.
     */
    private val VIDEO_TYPE: String = "video"
    private val AUDIO_TYPE: String = "audio"

    /**
     * Resolved once on first access and then reused; roomInfo and seatManager below are read
     * through it.
     */
    private val providerFragment by lazy { findComponentByType(LiveProviderFragment::class.java, true) }

    private val menuAdapter by lazy { LiveUserOperationAdapter(this) }

    /**
     * Keeps the infoData reference read on first access, while the visibility checks further down
     * read providerFragment.infoData directly.
     */
    private val roomInfo by lazy { providerFragment.infoData }

    private val seatManager by lazy { providerFragment.seatManager }

    private var liveMode: LiveMode = LiveMode.AUDIO

    //用户设置点击的用户信息
    private var userId: String = ""
    private var userName: String = ""

    override fun bindLayout(): Int {
        return R.layout.dialog_live_user_operation_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var operationHandler: MicOperateListener? = null
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        gravity = Gravity.BOTTOM

        tvCancel.setOnClickListener {
            finish()
        }
        // A room manager in a room that is not connected kicks the user; every other case, a
        // connected room included, invites. Nothing is sent when userId is empty.
        tvManage.setOnClickListener {
            val dismissResult = finishDefault()
            dismissResult.onFinish = DispatchAction(dismissResult, Runnable {
                if (!TextUtils.isEmpty(userId)) {
                    if (roomInfo.isIsRoomManager && !providerFragment.isLiveConnected()) {
                        operationHandler?.kick(userId)
                    } else {
                        operationHandler?.invite(userId)
                    }
                }

            })
        }

        tvRecommend.setOnClickListener {
            val dismissResult = finishDefault()
            dismissResult.onFinish = DispatchAction(dismissResult, Runnable {
                if (!TextUtils.isEmpty(userId)) {
                    operationHandler?.recommend(userId)
                }

            })
        }

    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            liveMode = when (roomInfo.type) {
                VIDEO_TYPE -> LiveMode.VIDEO
                AUDIO_TYPE -> LiveMode.AUDIO
                else -> LiveMode.AUDIO
            }
            // Read on every show rather than in onPreLoad, so a reused dialog picks up the newly
            // tapped user. Both fall back to empty strings.
            userId = (getArgument("id") as String?) ?: ""
            userName = (getArgument("key_user_name") as String?) ?: ""
            // If this is null, every action does nothing, because all calls go through
            // operationHandler?.
            operationHandler = getTag(null)
            menuAdapter.clear()
            // The adapter and click listener are attached only the first time, so repeated shows
            // do not stack listeners.
            if (rvMenu.adapter == null) {
                rvMenu.adapter = menuAdapter
                menuAdapter.addOnItemClickListener(menuClickListener)
            }
            if (menuAdapter.isEmpty) {
                // data恢复
                val menuList = ArrayList<LiveUserManageMenu>()
                val seatInfo = providerFragment.seatManager.getSeatInfo(userId)
                // Example: video mode, connected, seat found, user seated and muted gives KICK,
                // OFF_MUTE, REPORT. Connected with no seat but a non-empty user id gives INVITE,
                // REPORT. Audio mode or a video room that is not connected gives REPORT alone.
                when (liveMode) {
                    LiveMode.VIDEO -> {
                        if (providerFragment.isLiveConnected()) {

                            if (seatInfo != null) {
                                if (seatManager.isOnSeat(seatInfo.micUser.userID)) {
                                    menuList.add(LiveUserManageMenu.KICK)
                                } else {
                                    menuList.add(LiveUserManageMenu.INVITE)
                                }
                                if (seatInfo.isMuteMic) {
                                    menuList.add(LiveUserManageMenu.OFF_MUTE)
                                } else {
                                    menuList.add(LiveUserManageMenu.ON_MUTE)
                                }
                            } else if (!TextUtils.isEmpty(userId)) {
                                menuList.add(LiveUserManageMenu.INVITE)
                            }
                            menuList.add(LiveUserManageMenu.REPORT)
                        } else {
                            menuList.add(LiveUserManageMenu.REPORT)
                        }
                    }
                    LiveMode.AUDIO -> {
                        menuList.add(LiveUserManageMenu.REPORT)
                    }
                    else -> {
                        menuList.add(LiveUserManageMenu.REPORT)
                    }
                }
                if (!menuList.isEmpty()) {
                    menuAdapter.addAll(menuList)
                }
            }
            // The manage row hides only when the room is neither connected nor managed by the
            // viewer.
            llItemManage.visibility = if (!providerFragment.isLiveConnected() && !providerFragment.infoData.isIsRoomManager) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // 是否显示推荐：连麦时不显示，普通房间不显示，房管显示
            tvRecommend.visibility = if (!providerFragment.isLiveConnected() && providerFragment.infoData.isIsRoomManager) View.VISIBLE else View.GONE
        }
    }

    private val menuClickListener = object : OnItemClickListener<LiveUserManageMenu> {
        override fun onItemClick(itemData: LiveUserManageMenu, position: Int) {
            // The dialog closes first, and the menu's action runs afterward.
            val dismissResult = finishDefault()
            dismissResult.onFinish = DispatchAction(dismissResult, Runnable { onMenuSelected(itemData) })
        }
    }

    /**
     * KICK takes the user off their seat, INVITE asks them onto one, ON_MUTE/OFF_MUTE mute or unmute
     * their seat (through the room's MicOperateListener); REPORT opens the report page for the user.
     */
    private fun onMenuSelected(menu: LiveUserManageMenu) {
        // The seat is looked up again at selection time rather than reused from when the menu was
        // built, so it reflects the current seat state.
        if (TextUtils.isEmpty(userId)) return
        val seatInfo = providerFragment.seatManager.getSeatInfo(userId)
        when (menu) {
            // Without seat info, KICK falls back to kick by user id, and both mute entries do
            // nothing.
            LiveUserManageMenu.KICK -> if (seatInfo != null) operationHandler?.downSeat(seatInfo) else operationHandler?.kick(userId)
            LiveUserManageMenu.INVITE -> operationHandler?.invite(userId)
            LiveUserManageMenu.ON_MUTE -> seatInfo?.let { operationHandler?.muteSeat(it, true) }
            LiveUserManageMenu.OFF_MUTE -> seatInfo?.let { operationHandler?.muteSeat(it, false) }
            LiveUserManageMenu.RECOMMEND -> operationHandler?.recommend(userId)
            LiveUserManageMenu.REPORT -> {
                val roomId = roomInfo.id
                // A null or empty room id skips the report entirely.
                if (roomId.isNullOrEmpty()) return
                val entity = com.selvinor.SelneLio.module.report.ReportEntity(
                    com.selvinor.SelneLio.module.report.ReportType.USER,
                    com.selvinor.SelneLio.module.report.ReportScene.LIVE_ROOM,
                    userId,
                    com.selvinor.SelneLio.module.report.ReportExtral(roomId)
                )
                // The report screen is started from the host pager's activity, with the entity
                // under the "entity" extra.
                val host = pager
                val intent = android.content.Intent(host.theActivity, com.selvinor.SelneLio.module.report.ui.ReportModule::class.java)
                intent.putExtra("entity", entity)
                com.prilanor.android.app.core.Navigation.startActivityByIntent<java.io.Serializable>(host, intent, null)
            }
            else -> {}
        }
    }
}
