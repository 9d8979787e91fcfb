/*
 * Shows a selectable list of group chats, each row with name, member count and cover image.
 * Tapping a row flips its checkbox and adds or removes the group id in the adapter's
 * `selectedIds`, then fires `selectionChangedListener`. Binding reads `selectedIds` again, so
 * checked rows stay checked when a row view is reused. Ids in `disabledIds` are drawn checked,
 * dimmed and inert, whatever `selectedIds` holds.
 */
package com.prilanor.android.module.live.room.group.adapter

import android.view.View
import com.prilanor.android.common.widget.component
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.model.MGroupChat
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.glide.ImageLoader2
import app.recycler.adapter.ItemHolder
import com.prilanor.android.view.recycler.BaseListAdapter

class LiveGroupAdapter(
        component: ViewComponent,
        val disabledIds: List<String>?
) : BaseListAdapter<MGroupChat, LiveGroupAdapter.VH>(component) {

    /**
     * Lazy, so the image loader is only built on the first bind that loads a cover.
     */
    private val mGlideLoader: Lazy<ImageLoader2> = lazy { ImageLoader2.with(component) }
    /**
     * Shared by binding and `choose`: binding reads it to draw check marks, and `choose` changes
     * it. `choose` checks for an id before adding it, so each id appears at most once.
     */
    var selectedIds = arrayListOf<String>()
    var selectionChangedListener: (() -> Unit)? = null

    override fun onBindLayout(itemType: Int): Int {
        return R.layout.item_live_group_choose
    }

    override fun onCreateHolder(itemView: View, itemType: Int): VH {
        return VH(itemView, component)
    }

    override fun onItemUpdate(viewHolder: VH?, item: MGroupChat?, position: Int) {
        super.onItemUpdate(viewHolder, item, position)
        val vH = viewHolder as VH?
        vH?.let { holder ->
            holder.item?.let {
                holder.tvGroupName.text = it.name
                holder.tvTotalNum.text = "${it.memberTotal}人"
                mGlideLoader.value.load(holder.ivGroupCover, it.faceUrl).submit()
                // Row views are reused, so the checkbox is cleared first and the branches below
                // set it again where needed. For example, a reused row that was checked, now
                // showing an unselected group, ends up unchecked.
                holder.btnCheckBox.isChecked = false
                holder.btnCheckBox.isClickable = false
                holder.llGroupItem.setOnClickListener { holder.choose() }
            }
            // Disabled wins over selected: an id in both lists is shown checked at 0.6 alpha. The
            // empty listener replaces the one set above, so taps do nothing.
            if (disabledIds != null && disabledIds.contains(holder.item.id)) {
                holder.btnCheckBox.isChecked = true
                holder.llGroupItem.alpha = 0.6f
                holder.llGroupItem.setClickable(false)
                holder.llGroupItem.setOnClickListener { }
            } else if (selectedIds.contains(holder.item.id)) {
                holder.btnCheckBox.isChecked = true
                holder.llGroupItem.alpha = 1f
                holder.llGroupItem.setClickable(true)
            } else {
                holder.llGroupItem.alpha = 1f
                holder.llGroupItem.setClickable(true)
            }
        }
    }

    inner class VH(
            itemView: View,
            component: ViewComponent
    ) : LocalRvHolderBase<MGroupChat>(itemView, component) {

        @BindView(R.id.btnCheckBox)
        lateinit var btnCheckBox: CheckImageView

        @BindView(R.id.ivGroupCover)
        lateinit var ivGroupCover: ImageView

        @BindView(R.id.tvGroupName)
        lateinit var tvGroupName: TextView

        @BindView(R.id.tvTotalNum)
        lateinit var tvTotalNum: TextView

        @BindView(R.id.ll_group_item)
        lateinit var llGroupItem: LinearLayout

        @OnClick(value = [R.id.ll_group_item], required = ["checkLightClick"])
        fun choose() {
            // Flips first, then acts on the new state. Unchecked removes the id; checked adds it.
            btnCheckBox.isChecked = !btnCheckBox.isChecked
            if (!btnCheckBox.isChecked) {
                selectedIds.remove(this.item.id)
            } else {
                // Returns before the listener when the id is already there, so no change is
                // reported.
                if (selectedIds.contains(this.item.id)) return
                selectedIds.add(this.item.id)
            }
            selectionChangedListener?.invoke()
        }

    }
}
