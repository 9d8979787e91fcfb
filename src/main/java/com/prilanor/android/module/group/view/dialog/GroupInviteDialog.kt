/*
 * Shows a centered invitation prompt built from a navigation-supplied InviteEntity: the inviter's
 * avatar and nickname, the group name and the group's user count. Gravity, outside-tap behaviour
 * and window animation are set in the init block, before any view exists. The text fields are
 * filled in onViewCreated, after the views are bound.
 */
package com.prilanor.android.module.group.view.dialog

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.model.InviteEntity
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.glide.ImageLoader2

/**
 * 【描述】邀请入群提示
 */
class GroupInviteDialog(viewComponent: ViewComponent) : LocalDialogBase(viewComponent) {

    @Navigation.Params("entity")
    private lateinit var entity: InviteEntity

    @BindView(R2.id.iv_avatar)
    lateinit var ivAvatar: ImageView

    @BindView(R2.id.tv_nicky)
    lateinit var tvNicky: TextView

    @BindView(R2.id.tv_group_name)
    lateinit var tvGroupName: TextView

    @BindView(R2.id.tv_group_count)
    lateinit var tvGroupCount: TextView

    private val mGlideLoader by lazy { ImageLoader2.create(viewComponent) }

    private val mChatManager by lazy { ChatManager(viewComponent) }

    init {
        setGravity(Gravity.CENTER)
        // Tapping outside the dialog does not hide this prompt.
        setClickOutsideHide(false)
        setWindowAnimator(R.style.ExplodeAnim)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_group_invite
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val request = mGlideLoader.load(ivAvatar, entity.inviteUserAvatarUrl,
            R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
        request.submit()
        tvNicky.text = entity.inviteUserNicky + " 邀请你加入"
        tvGroupName.text = entity.groupName
        // For example, a groupUserCount of 12 is shown as "12人在线热聊中". The nickname line likewise
        // adds a fixed suffix to the inviter's nickname.
        tvGroupCount.text = "${entity.groupUserCount}人在线热聊中"
    }

    private fun forwardGroup() {
        // Opens the group chat for the entity's groupId through mChatManager, which is created on
        // first access.
        val handleGroupInvite = { mChatManager.openGroupChat(entity.groupId) }
        handleGroupInvite()
    }

}
