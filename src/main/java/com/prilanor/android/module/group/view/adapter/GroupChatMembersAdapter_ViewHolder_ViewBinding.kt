/*
 * Looks up the members row's five views by id and stores them in the holder's fields.
 * findRequiredView and castView throw if a view is missing or has the wrong type, so the layout
 * must contain all five ids. No listeners are attached, and unbind leaves the fields set.
 */
package com.prilanor.android.module.group.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.R
import com.prilanor.android.view.core.checked.CheckImageView
import butterknife.internal.Utils

// The class name must match the name ButterKnife derives from the holder class
class `GroupChatMembersAdapter$ViewHolder_ViewBinding` @UiThread constructor(
    target: GroupChatMembersAdapter.ViewHolder,
    source: View
) : Unbinder {

    init {
        target.civCheck = Utils.castView(
            Utils.findRequiredView(source, R.id.civ_check, "field 'civCheck'"),
            R.id.civ_check, "field 'civCheck'", CheckImageView::class.java)
        target.ivAvatar = Utils.castView(
            Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"),
            R.id.ivAvatar, "field 'ivAvatar'", ImageView::class.java)
        target.tvUsername = Utils.castView(
            Utils.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'"),
            R.id.tvUsername, "field 'tvUsername'", TextView::class.java)
        target.tvOwnerTips = Utils.castView(
            Utils.findRequiredView(source, R.id.tvOwnerTips, "field 'tvOwnerTips'"),
            R.id.tvOwnerTips, "field 'tvOwnerTips'", TextView::class.java)
        // The divider is stored as a plain View, so it is not cast.
        target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'")
    }

    /**
     * Nothing is released: the holder keeps its views after unbind.
     */
    override fun unbind() {
    }
}
