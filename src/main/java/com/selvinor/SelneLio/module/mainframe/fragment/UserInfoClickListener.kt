/*
 * On each single click, builds a ClickInvocation around a UserInfoAction with two conditions,
 * logged in and identified. It hands the invocation to the fragment's onPreClick and calls
 * onPostClick only when proceed(true) returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickInvocation
import widget.click.SingleClickListener

class UserInfoClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        // Unlike the notice listener, no light-click condition is attached here.
        val conditions = arrayOfNulls<ClickCondition>(2)
        val action = UserInfoAction(this, "onUserInfoClicked")
        val click = ClickInvocation(fragment, view, "", arrayOf<String>(), conditions, action, false)
        // the conditions check the invocation itself, so they are filled in once it exists
        conditions[0] = UserInfoLoginCheck(this, "checkLoggedIn", click)
        conditions[1] = UserInfoIdentifyCheck(this, "checkIdentify", click)
        fragment.onPreClick(click)
        if (click.proceed(true)) {
            fragment.onPostClick(click)
        }
    }
}
