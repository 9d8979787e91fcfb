/*
 * On each single click, wraps a ServiceAction in a ClickInvocation with an empty condition array,
 * so no checks are attached. It runs the fragment's onPreClick and calls onPostClick only when
 * proceed(true) returns true.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import android.view.View
import widget.click.ClickCondition
import widget.click.ClickInvocation
import widget.click.SingleClickListener

class ServiceClickListener(binding: MainMyFragment_ViewBinding, val fragment: MainMyFragment) : SingleClickListener() {

    override fun onSingleClick(view: View) {
        val conditions = arrayOf<ClickCondition>()
        val action = ServiceAction(this, "onServiceClicked")
        val click = ClickInvocation(fragment, view, "", arrayOf<String>(), conditions, action, false)
        fragment.onPreClick(click)
        if (click.proceed(true)) {
            fragment.onPostClick(click)
        }
    }
}
