package com.prilanor.android.module.group.view.activity

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import app.base.dialog.action.DialogDismissPolicy
import app.coroutine.launch
import app.coroutine.onFailure
import app.dialog.BaseDialog
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.module.R
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.model.MGroupChatMember
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** A job of the page: launch already ties it to the page's life, so it is handed back as it is. */
fun ViewUtils.observeJob(job: Job): Job = job

/** Loads an image url into view; the default avatar shows while it loads and when it fails. */
fun ViewUtils.loadImage(view: ImageView, url: String?) {
    ImageLoader2.with(view.context).load(view, url, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).submit()
}

/** Shows the alert and suspends until it is confirmed; cancelling it cancels the caller. */
suspend fun ViewUtils.awaitDialog(dialog: CommonAlertDialog) {
    suspendCancellableCoroutine<Unit> { continuation ->
        dialog.listener = object : DialogDismissPolicy() {
            override fun onConfirm(d: BaseDialog) {
                super.onConfirm(d)
                if (continuation.isActive) continuation.resume(Unit)
            }

            override fun onCancel(d: BaseDialog) {
                super.onCancel(d)
                if (continuation.isActive) continuation.resumeWithException(CancellationException("dialog cancelled"))
            }
        }
        dialog.show()
    }
}

/** Taps on the member avatars row (outside an avatar) open the member list. */
class AvatarTouchListener(private val activity: GroupChatDetailActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) activity.forwardGroupMembers()
        return false
    }
}

/** A member avatar opens the member list. */
class AvatarItemClickListener(private val activity: GroupChatDetailActivity) : OnItemClickListener<MGroupChatMember> {
    override fun onItemClick(item: MGroupChatMember?, position: Int) {
        activity.forwardGroupMembers()
    }
}

/** The do-not-disturb switch sends the new mode; a failure flips it back (without sending again). */
class NoDisturbSwitchListener(private val activity: GroupChatDetailActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (activity.messageFreeFailed) {
            activity.messageFreeFailed = false
            return
        }
        activity.showLoading("")
        activity.launch { activity.reqUpdateMessageFree(isChecked) }
            .onFailure(GroupChatDetailActivity.ReqUpdateMessageFreeFailure(activity))
    }
}

/** The announcement row shows the group's announcement. */
class NotificationClickListener(private val activity: GroupChatDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.groupChatNoticeDialog.showNotice(activity.supportFragmentManager, activity.currentGroupId)
    }
}
