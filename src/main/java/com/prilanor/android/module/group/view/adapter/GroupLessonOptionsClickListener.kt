/*
 * Routes a tap on a lesson row's options view to ViewHolder.clickMore through a ClickGuard built
 * with one condition and one action.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import widget.click.ClickGuard
import com.prilanor.android.common.widget.onPostClick
import com.prilanor.android.common.widget.onPreClick
import widget.click.ClickCondition
import widget.click.ClickListenerBase

class GroupLessonOptionsClickListener(val holder: GroupLessonAdapter.ViewHolder) : ClickListenerBase() {

    // Runs clickMore through the holder's click hooks, guarded by the light-click check.
    override fun doClick(source: View) {
        // The condition slot is created empty because the condition needs a reference to the
        // guard, which does not exist yet.
        val conditions = arrayOfNulls<ClickCondition>(1)
        val action = GroupLessonOptionsAction(this@GroupLessonOptionsClickListener, "clickMore")
        val guard: ClickGuard = ClickGuard(holder, source, "", arrayOf<String>(), conditions, action, false)
        // The slot is filled only after the guard is built, but before execute reads it.
        conditions[0] = GroupLessonLightClickGuard(this@GroupLessonOptionsClickListener, "checkLightClick", guard)
        // onPreClick is called on every tap, before the guard decides anything.
        holder.onPreClick(guard)
        // onPostClick runs only when guard.execute(true) returns true.
        if (guard.execute(true)) {
            holder.onPostClick(guard)
        }
    }
}
