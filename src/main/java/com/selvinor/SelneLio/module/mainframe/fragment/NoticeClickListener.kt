/*
 * On each single click, builds a ClickInvocation that wraps a NoticeAction together with three
 * conditions: light click, logged in and identified. It passes the invocation to the fragment's
 * onPreClick and calls onPostClick only when proceed(true) returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickInvocation
import widget.click.SingleClickListener

class NoticeClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : SingleClickListener() {
    override fun onSingleClick(view: View) {
        val conditions = arrayOfNulls<ClickCondition>(3)
        val action = NoticeAction(this, "onNoticeClicked")
        val click = ClickInvocation(fragment, view, "", arrayOf<String>(), conditions, action, false)
        // the conditions check the invocation itself, so they are filled in once it exists
        conditions[0] = NoticeLightCheck(this, "checkLightClick", click)
        conditions[1] = NoticeLoginCheck(this, "checkLoggedIn", click)
        conditions[2] = NoticeIdentifyCheck(this, "checkIdentify", click)
        fragment.onPreClick(click)
        // Whether the conditions and the action run is decided inside proceed; this code only uses
        // its Boolean result to gate onPostClick.
        if (click.proceed(true)) {
            fragment.onPostClick(click)
        }
    }
}
