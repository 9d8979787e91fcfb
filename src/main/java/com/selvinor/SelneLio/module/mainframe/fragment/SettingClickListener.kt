/*
 * On each single click, builds a ClickInvocation around a SettingAction that has a single
 * light-click condition. It hands the invocation to the fragment's onPreClick, and calls
 * onPostClick only when proceed(true) returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickInvocation
import widget.click.SingleClickListener

class SettingClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : SingleClickListener() {

    override fun onSingleClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = SettingAction(this, "onSettingClicked")
        val click = ClickInvocation(fragment, view, "", arrayOf<String>(), conditions, action, false)
        // the condition checks the invocation itself, so it is filled in once it exists
        conditions[0] = SettingLightCheck(this, "checkLightClick", click)
        fragment.onPreClick(click)
        // No login or identify check is attached here, unlike the notice, wallet and user-info
        // listeners.
        if (click.proceed(true)) {
            fragment.onPostClick(click)
        }
    }
}
