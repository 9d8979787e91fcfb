package com.prilanor.android.module.group.view.adapter

import android.view.View
import widget.click.ClickGuard
import com.prilanor.android.common.widget.onPostClick
import com.prilanor.android.common.widget.onPreClick
import widget.click.ClickCondition
import widget.click.ClickListenerBase

/**
 * Builds a new guard for every click on the invite button.
 */
class ClickListener(binding: `GroupInviteListAdapter$ViewHolder_ViewBinding`, val holder: GroupInviteListAdapter.ViewHolder) : ClickListenerBase() {
    
    override fun doClick(v: View?) {
        // Conditions are filled in after the guard exists, since each one needs it
        val conditions = arrayOfNulls<ClickCondition>(2)
        val guard = ClickGuard(
            holder,
            v,
            "",
            emptyArray(),
            conditions,
            InviteAction(this, "onInviteClick"),
            false
        )
        // Slot 0 holds the network check and slot 1 the light-click check; both use this click's
        // guard.
        val guardClause1 = NetworkCheck(this, "checkNetwork", guard)
        conditions[0] = guardClause1
        val guardClause2 = LightClickCheck(this, "checkLightClick", guard)
        conditions[1] = guardClause2
        // The pre-click hook always runs. The post-click hook runs only when guard.execute(true) returns
        // true.
        holder.onPreClick(guard)
        if (guard.execute(true)) {
            holder.onPostClick(guard)
        }
    }
}
