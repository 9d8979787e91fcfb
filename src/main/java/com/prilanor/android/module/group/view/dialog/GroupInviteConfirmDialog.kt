/*
 * Asks the user to confirm an invitation, showing the invitee's avatar and name, and on confirm
 * sends a request that adds that user to a group. Navigation fills the group and invite info, and
 * ButterKnife binds the views and sends both button clicks to onClicked. Confirm starts a
 * coroutine that picks either a classroom invite or a plain group invite. It then closes the
 * dialog with a boolean for the outcome.
 */
package com.prilanor.android.module.group.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.group.model.MGroupInvite
import com.selvinor.SelneLio.model.MGroupDetail
import app.util.onError
import com.prilanor.android.glide.ImageLoader2
import app.coroutine.CoroutineLauncher
import com.prilanor.android.module.group.api.GroupChatApi as GroupApi
import com.prilanor.android.componentization.LazyApi as HttpApiLazy

class GroupInviteConfirmDialog(component: ViewComponent) : LocalDialogBase(component) {

    @Navigation.Params("PARAM_GROUP_INFO")
    lateinit var mGroupInfo: MGroupDetail

    @Navigation.Params("PARAM_INVITE_INFO")
    lateinit var mInviteInfo: MGroupInvite

    @BindView(R2.id.iv_portrait)
    lateinit var ivPortrait: ImageView

    @BindView(R2.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R2.id.btn_cancel)
    lateinit var btnCancel: TextView

    @BindView(R2.id.btn_confirm)
    lateinit var btnConfirm: TextView

    private val mGlideLoader by lazy { ImageLoader2.create(component) }

    private val groupInviteApi by HttpApiLazy(component, component.handler, GroupApi::class.java)

    override fun bindLayout(): Int = R.layout.dialog_confirm_invite

    @OnClick(R2.id.btn_cancel, R2.id.btn_confirm)
    fun onClicked(view: View) {
        when (view) {
            // Without group info no request can be built, so confirm just closes with false.
            btnConfirm -> if (!::mGroupInfo.isInitialized) {
                close(false)
            } else {
                CoroutineLauncher.launch(component) {
                    val groupId = mGroupInfo.id
                    val inviteUserId = mInviteInfo.id
                    // A null or empty classroomId selects inviteUserJoinGroup(groupId,
                    // inviteUserId). Any other classroomId selects inviteStudentJoinGroup with the
                    // classroomId as the third argument.
                    val classroomId = mGroupInfo.classroomId
                    groupInviteApi.apply {
                        if (classroomId.isNullOrEmpty()) inviteUserJoinGroup(groupId, inviteUserId)
                        else inviteStudentJoinGroup(groupId, inviteUserId, classroomId)
                    }
                    // This line is reached only if the API call returns without throwing. Failures
                    // go to onError instead: a ClientError with code 3301 still closes with true,
                    // any other ClientError closes with false, and other error types are not
                    // handled there.
                    close(true)
                }.onError { e ->
                    if (e is ClientError) close(e.code == 3301)
                }
            }
            // Cancel never sends a request and closes with false.
            btnCancel -> close(false)
        }
    }

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        // mInviteInfo is read here with no initialization check, so navigation must have set it
        // before setup runs. The load starts only when submit is called.
        mGlideLoader.load(ivPortrait, mInviteInfo.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar).submit()
        tvName.text = mInviteInfo.name
        setWindowAnimator(R.style.FadeAnim)
    }
}
