/*
 * A VerticalViewPager whose touch interception can be forced on. While
 * setInterceptTouchEvent(true) is in effect, it claims every gesture before its children see it.
 */
package com.prilanor.android.module.widget

import android.content.Context
import android.view.MotionEvent

import com.prilanor.android.pager.VerticalViewPager

class LocalVerticalViewPager(context: Context) : VerticalViewPager(context, null){
    private var intercept: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (intercept) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setInterceptTouchEvent(intercept: Boolean) {
        this.intercept = intercept
    }
}
