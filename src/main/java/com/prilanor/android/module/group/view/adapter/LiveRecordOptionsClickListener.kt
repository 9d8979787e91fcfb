/*
 * Routes a tap on a live record row's options view to VH.clickMore through a ClickGuard with one
 * condition and one action.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import widget.click.ClickGuard
import com.prilanor.android.common.widget.onPostClick
import com.prilanor.android.common.widget.onPreClick
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class LiveRecordOptionsClickListener(val vh: LiveRecordAdapter.VH) : ClickListenerBase() {

    // Runs clickMore through the holder's click hooks, guarded by the light-click check.
    override fun doClick(source: View) {
        // The slot starts empty because the condition needs the guard, which is built afterwards.
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = LiveRecordOptionsAction(this@LiveRecordOptionsClickListener, "clickMore")
        val guard: ClickGuard = ClickGuard(vh, source, "", arrayOf<String>(), conditions, action, false)
        conditions[0] = LiveRecordLightClickGuard(this@LiveRecordOptionsClickListener, "checkLightClick", guard)
        // onPreClick is called on every tap, before the guard is evaluated.
        vh.onPreClick(guard)
        // onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            vh.onPostClick(guard)
        }
    }
}
