/*
 * Fills each view field of a WorkAdapter row holder from the row's inflated layout, matching each
 * field to its resource id. Everything happens in the constructor, so the holder's lateinit fields
 * are set before any row is updated. The fields vState and btnMemberSubmit are typed as plain View
 * and are assigned without a cast. The rest go through castView to their TextView or ImageView
 * types.
 */
package com.prilanor.android.module.group.view.pager.group_work.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.R
import butterknife.internal.Utils

class `WorkAdapter$ViewHolder_ViewBinding` @UiThread constructor(holder: WorkAdapter.ViewHolder, view: View) : Unbinder {
    init {
		// findRequiredView fails with an exception naming the field if the id is missing from the
		// layout, so a layout change surfaces at binding rather than later.
		holder.vState = Utils.findRequiredView(view, R.id.vState, "field 'vState'")
		// castView adds a type check, throwing if the found view is not the declared class.
		holder.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView::class.java)
		holder.tvReleaseTime = Utils.castView(Utils.findRequiredView(view, R.id.tvReleaseTime, "field 'tvReleaseTime'"), R.id.tvReleaseTime, "field 'tvReleaseTime'", TextView::class.java)
		holder.tvPeopleTotal = Utils.castView(Utils.findRequiredView(view, R.id.tvPeopleTotal, "field 'tvPeopleTotal'"), R.id.tvPeopleTotal, "field 'tvPeopleTotal'", TextView::class.java)
		holder.ivState = Utils.castView(Utils.findRequiredView(view, R.id.ivState, "field 'ivState'"), R.id.ivState, "field 'ivState'", ImageView::class.java)
		holder.ivNext = Utils.castView(Utils.findRequiredView(view, R.id.ivNext, "field 'ivNext'"), R.id.ivNext, "field 'ivNext'", ImageView::class.java)
		holder.tvMemberState = Utils.castView(Utils.findRequiredView(view, R.id.tvMemberState, "field 'tvMemberState'"), R.id.tvMemberState, "field 'tvMemberState'", TextView::class.java)
		holder.ivMemberSubmitted = Utils.castView(Utils.findRequiredView(view, R.id.ivMemberSubmitted, "field 'ivMemberSubmitted'"), R.id.ivMemberSubmitted, "field 'ivMemberSubmitted'", ImageView::class.java)
		holder.btnMemberSubmit = Utils.findRequiredView(view, R.id.btnMemberSubmit, "field 'btnMemberSubmit'")
    }

    /**
     * Leaves every holder field assigned; releasing does nothing.
     */
    override fun unbind() {}
}
