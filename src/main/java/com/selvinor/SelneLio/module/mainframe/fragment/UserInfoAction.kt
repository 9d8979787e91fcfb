/*
 * If KeyboardUtils.isDebug reports true for the activity and the current user is not a designer,
 * opens the account API's modify-user-info flow. In every other case, it starts PersonalActivity
 * for the user's id.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import app.handler.KeyboardUtils
import widget.click.AspectAction
import com.prilanor.android.module.personal.PersonalActivity

class UserInfoAction(private val listener: UserInfoClickListener, name: String) : AspectAction(name) {
    override fun invoke(): Any? {
        val fragment = listener.fragment
        val debug: Boolean = KeyboardUtils.isDebug(fragment.theActivity)
        val user = fragment.accountAPI!!.user
        // For example, a designer in debug still goes to PersonalActivity, and so does any user
        // when isDebug is false.
        if (debug && !user.isDesigner) {
            fragment.accountAPI!!.openModifyUserInfo(fragment, 1)
        } else {
            PersonalActivity.start(fragment.component, user.id)
        }
        return null
    }
}
