package com.prilanor.android.module.micchat.room.seat

import android.widget.ImageView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.mic.entity.MicSeatInfo
import com.prilanor.android.module.live.room.UiExt
import com.prilanor.android.module.micchat.music.list.LiveMusicListDialog
import com.prilanor.android.module.micchat.room.message.MsgUserInfo
import com.prilanor.android.module.widget.CommonAlertDialog
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.zego.chatroom.manager.musicplay.ZegoMusicResource
import helper.view.image.loadAvatar

/** The IM profiles of the seated users: each seat gets its user's name and avatar, then onUsersInfo and onFinish run. */
class UsersInfoCallback(
    private val seats: List<MicSeatInfo>,
    private val onUsersInfo: (List<MicSeatInfo>) -> Unit,
    private val onFinish: () -> Unit
) : TIMValueCallBack<List<TIMUserProfile>> {

    override fun onError(code: Int, desc: String?) {
        onFinish()
    }

    override fun onSuccess(profiles: List<TIMUserProfile>?) {
        val byId = profiles.orEmpty().associateBy { it.identifier }
        val updated = seats.filter { seat ->
            val profile = byId[seat.micUser?.userID] ?: return@filter false
            seat.userInfo = (seat.userInfo ?: MsgUserInfo()).apply {
                id = profile.identifier.orEmpty()
                name = profile.nickName.orEmpty()
                avatarUrl = profile.faceUrl.orEmpty()
            }
            true
        }
        onUsersInfo(updated)
        onFinish()
    }
}

/** Shows the music player's state (0 stopped, 1 playing, 2 paused) in the music list: its label and the track now playing. */
class MusicStateTask(
    private val dialog: LiveMusicListDialog,
    private val resource: ZegoMusicResource?,
    private val playState: Int
) : Runnable {
    override fun run() {
        if (!dialog.isAvailable()) return
        dialog.tvPlayState.text = if (playState == 1) "播放中" else "已暂停"
        val current = if (playState == 0) null else resource?.let { dialog.resourceDetails[it] }
        for (i in 0 until dialog.mAdapter.itemCount) {
            val item = dialog.mAdapter.getItem(i) ?: continue
            item.isZegoPlaySelected = item === current
        }
        dialog.mAdapter.notifyDataSetChanged()
    }
}

/** An alert with one button over the component. */
fun showAlertDialog(component: ViewComponent, message: String?, buttonText: String?, onClick: (CommonAlertDialog) -> Unit) =
    UiExt.showAlertDialog(component, null, message, null, buttonText, onClick)

/** Loads an avatar into the seat's image. */
fun ImageView.load(component: ViewComponent, url: String?) = loadAvatar(component, url)
