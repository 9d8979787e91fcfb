/*
 * Shows share platforms as icons in a list where at most one can be selected at a time.
 * onItemClick updates the shared selectedPosition and asks for the old and new rows to be redrawn.
 * onBindItem then gives each row its selected or normal icon by comparing the row's position with
 * selectedPosition.
 */
package selnelio.medialib.module.publish.share

import android.view.View
import android.widget.ImageView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import selnelio.medialib.R
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder

class PublishShareAdapter(component: ViewComponent) : BaseRecyclerAdapter<PublishSharePlatform, PublishShareAdapter.VH>(component) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Index of the selected row, or -1 when no row is selected.
     */
    var selectedPosition = -1

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_publish_share
    }

    override fun createViewHolder(view: View, position: Int): VH {
        return VH(view)
    }

    inner class VH(itemView: View) : LocalRvHolderBase<PublishSharePlatform>(itemView, component) {
        @BindView(R.id.ivPlatform)
        lateinit var ivPlatform: ImageView
    }

    override fun onItemClick(holder: VH, item: PublishSharePlatform, position: Int) {
        // Positions outside the current list are ignored, so a stale click cannot select a missing
        // row.
        if (position in 0 until listSize()) {
            val olderSelectIndex = selectedPosition
            // Tapping the selected row again clears the selection and redraws only that row.
            if (position == olderSelectIndex) {
                selectedPosition = -1
                notifyItemChanged(position)
            } else {
                // For example, with row 1 selected, tapping row 0 sets 0 and redraws rows 1 and 0.
                selectedPosition = position
                if (olderSelectIndex != -1) {
                    notifyItemChanged(olderSelectIndex)
                }
                notifyItemChanged(position)
            }
        }
    }

    override fun onBindItem(holder: VH, item: PublishSharePlatform, position: Int) {
        holder.ivPlatform.setImageResource(if (holder.layoutPosition == selectedPosition) holder.item.iconSelect else holder.item.iconNormal)
    }
}
