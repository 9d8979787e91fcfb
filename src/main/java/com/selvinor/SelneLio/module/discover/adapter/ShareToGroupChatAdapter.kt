/*
 * Shows group chats as rows with a cover, name, member count and checkbox, and lets the user check
 * several at once. Checked state is kept by position in the base adapter: a row tap toggles it,
 * notifyCheckChanged mirrors it onto a visible checkbox, and every rebind reads it again so
 * recycled rows never show stale ticks.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.recycler.CheckMode
import com.selvinor.SelneLio.R
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo
import app.recycler.adapter.ItemHolder
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class ShareToGroupChatAdapter(val component: ViewComponent) :
    BaseListAdapter<TIMGroupBaseInfo, ShareToGroupChatAdapter.VH>(component) {

    /**
     * Built on first use without locking (LazyThreadSafetyMode.NONE), so it must only be read from
     * one thread, the one that binds rows.
     */
    private val glideLoader: Lazy<ImageLoader2> = lazy(LazyThreadSafetyMode.NONE) { ImageLoader2.with(component) }

    init {
        checkMode=CheckMode.Multiple
    }

    override fun onBindLayout(viewType: Int): Int = R.layout.item_share_to_group_chat

    override fun onCreateHolder(view: View, viewType: Int): VH = VH(view, component)


    /**
     * The base class is still called, but its answer is dropped, so every row may be checked or
     * unchecked.
     */
    override fun allowCheck(data: TIMGroupBaseInfo, position: Int, checked: Boolean): Boolean {
        super.allowCheck(data, position, checked)
        return true
    }

    override fun notifyCheckChanged(
        holder: ItemHolder<*>?,
        data: Any,
        position: Int,
        checked: Boolean
    ) {
        // The holder may be null when the row is off screen; the box is then set by onItemUpdate
        // once the row is bound again.
        super.notifyCheckChanged(holder, data, position, checked)
        (holder as VH?)?.btnCheckBox?.isChecked = checked
    }

    override fun onItemUpdate(holder: VH, data: TIMGroupBaseInfo, position: Int) {
        super.onItemUpdate(holder, data, position)
        // Binds from holder.item, not data; if item is null the whole row is left as it was.
        holder.item?.apply {
            holder.tvGroupName.text = groupName
            holder.tvTotalNum.text = "${memberNumber}人"
            glideLoader.value.load(holder.ivGroupCover, faceUrl).apply {
                disableTransition()
                submit()
            }
            // Reads by holder.itemPosition rather than the position argument.
            holder.btnCheckBox.isChecked=isPositionChecked(holder.itemPosition)
        }
    }

    override fun onItemClick(holder: VH, item: TIMGroupBaseInfo, position: Int) {
        super.onItemClick(holder, item, position)
        // Flips the current state, so tapping anywhere on the row acts like tapping the box.
        setItemChecked(position,!isPositionChecked(position))
    }

    inner class VH(
        view: View,
        component: ViewComponent
    ) : LocalRvHolderBase<TIMGroupBaseInfo>(view, component) {

        @BindView(R.id.btnCheckBox)
        lateinit var btnCheckBox: CheckImageView

        @BindView(R.id.ivGroupCover)
        lateinit var ivGroupCover: ImageView

        @BindView(R.id.tvGroupName)
        lateinit var tvGroupName: TextView

        @BindView(R.id.tvTotalNum)
        lateinit var tvTotalNum: TextView

    }
}
