/*
 * A full-width dialog anchored to the bottom, with the group-chat-remove layout. During view setup
 * it reads a group id and a member id from its arguments into public fields. Both fields stay null
 * until onSetupView runs, so anything that reads them earlier gets nothing.
 */
package com.prilanor.android.module.group.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalPagerDialogBase

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_FADE_IN,
    exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT)
class GroupChatRemoveDialog : LocalPagerDialogBase() {

    var groupId: String? = null

    var memberId: String? = null

    override fun bindLayout(): Int {
        return R.layout.dialog_group_chat_remove
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, and only then are the width, touch dismissal and bottom
        // gravity applied on top of it.
        super.onSetupView(view, savedInstanceState)
        width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        dismissOnTouch = true
        setGravity(Gravity.BOTTOM)

        // An empty string is passed as the fallback to getArgument for both keys.
        groupId = getArgument("KEY_GROUP_ID", "")
        memberId = getArgument("KEY_MEMBER_ID", "")
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
