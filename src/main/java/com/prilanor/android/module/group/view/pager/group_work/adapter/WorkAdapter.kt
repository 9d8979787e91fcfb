/*
 * Fills each row of the group-work list with a title, a timestamp, a submitted count and colours,
 * drawn two ways. Managers see a completion badge and an arrow. Members see their own submission
 * state, plus either a submitted icon or a submit button. The owner sets isManager and memberCount
 * on the adapter, and every holder reads them from its adapter reference at bind time. These
 * values therefore apply to all rows, while commitCount, the timestamps and userSubmitWork come
 * from each item.
 */
package com.prilanor.android.module.group.view.pager.group_work.adapter

import android.graphics.Color
import com.prilanor.android.common.widget.component
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.model.group.work.GroupWorkListItemResult
import com.prilanor.android.view.recycler.BaseListAdapter

class WorkAdapter(component: ViewComponent) : BaseListAdapter<GroupWorkListItemResult, WorkAdapter.ViewHolder>(component) {
    var isManager = false
    /**
     * Starts at 0 until the owner assigns the group size; it is the denominator in "x/y" and the
     * target for a complete row.
     */
    var memberCount = defaultIndex
    override fun onBindLayout(position: Int): Int = R.layout.item_group_work

    override fun onCreateHolder(view: View, position: Int): ViewHolder {
        return ViewHolder(this, view)
    }

    override fun onItemUpdate(holder: ViewHolder, item: GroupWorkListItemResult, position: Int) {
        with(holder) {
            item.apply {
                tvTitle.text = title
                // Keeps the first ten characters of the chosen timestamp, so the string must have
                // at least ten. A non-empty updateTime always wins over createdAt.
                tvReleaseTime.text = if (updateTime.isEmpty()) "发布时间：${createdAt.subSequence(0, 10)}" else "更新时间：${updateTime.subSequence(0, 10)}"
                tvPeopleTotal.text = "$commitCount/${adapter.memberCount}人已提交"
                // Only an exact match counts as complete: 5 of 5 goes green, and 4 of 5 goes
                // orange. While memberCount is still 0, a row with 0 commits also shows complete.
                if (commitCount == adapter.memberCount) {
                    vState.setBackgroundColor(Color.parseColor("#31B43E"))
                    ivState.setImageDrawable(adapter.component.getAppDrawable(R.mipmap.bg_group_work_complete))
                } else {
                    vState.setBackgroundColor(Color.parseColor("#FA6400"))
                    ivState.setImageDrawable(adapter.component.getAppDrawable(R.mipmap.bg_group_work_ongoing))
                }
                // A member counts as having submitted whenever the item's userSubmitWork is
                // non-empty.
                val isSubmitted = userSubmitWork.isNotEmpty()
                ivState.isVisible = adapter.isManager
                ivNext.isVisible = adapter.isManager
                tvMemberState.isVisible = !adapter.isManager
                // For members, exactly one of the submitted icon and the submit button is visible;
                // managers see neither.
                ivMemberSubmitted.isVisible = !adapter.isManager && isSubmitted
                btnMemberSubmit.isVisible = !adapter.isManager && !isSubmitted
                // The 8-digit form puts alpha first, so A5 (165 of 255) dims the grey to about 65%
                // opacity on submitted member rows.
                val color = if (!adapter.isManager && isSubmitted) "#A5999999" else "#999999"
                tvReleaseTime.setTextColor(Color.parseColor(color))
                tvPeopleTotal.setTextColor(Color.parseColor(color))
                tvTitle.setTextColor(Color.parseColor(if (!adapter.isManager && isSubmitted) "#A531B43E" else "#303030"))
                // The dimmed words of a submitted row read on a dark row (not on the page's white).
                itemView.setBackgroundColor(Color.parseColor(if (!adapter.isManager && isSubmitted) "#222222" else "#00000000"))
                // Member-state text is only refreshed for members; for managers the view is
                // hidden, so its old text never shows.
                if (!adapter.isManager) {
                    tvMemberState.text = if (isSubmitted) "你已提交" else "你未提交作业"
                    tvMemberState.setTextColor(Color.parseColor(if (isSubmitted) "#A531B43E" else "#FA6400"))
                }
            }
        }
    }

    /**
     * Holds the adapter itself so binding can read the shared isManager and memberCount flags and
     * the adapter's component for drawables.
     */
    class ViewHolder(val adapter: WorkAdapter, itemView: View) :
        LocalRvHolderBase<GroupWorkListItemResult>(itemView, adapter.component) {

        @BindView(R.id.tvTitle)
        lateinit var tvTitle: TextView

        @BindView(R.id.vState)
        lateinit var vState: View

        @BindView(R.id.tvMemberState)
        lateinit var tvMemberState: TextView

        @BindView(R.id.ivMemberSubmitted)
        lateinit var ivMemberSubmitted: ImageView

        @BindView(R.id.btnMemberSubmit)
        lateinit var btnMemberSubmit: View

        @BindView(R.id.tvPeopleTotal)
        lateinit var tvPeopleTotal: TextView

        @BindView(R.id.ivState)
        lateinit var ivState: ImageView

        @BindView(R.id.ivNext)
        lateinit var ivNext: ImageView

        @BindView(R.id.tvReleaseTime)
        lateinit var tvReleaseTime: TextView
    }

    companion object {
        /**
         * Used only as the starting value of memberCount.
         */
        const val defaultIndex: Int = 0
    }
}
