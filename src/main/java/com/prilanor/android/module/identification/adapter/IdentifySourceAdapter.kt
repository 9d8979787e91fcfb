/*
 * Drives a list whose first row is a header with camera, album and edit buttons and whose other
 * rows are image sources, each row's view type being its layout resource id. The items list keeps
 * the header at index 0: init adds it, and mergeEntities lifts it off, merges and sorts the
 * sources, then puts it back. A PREVIEW or EDITABLE status decides how rows bind, and setStatus
 * clears selections on return to PREVIEW, rebinds everything and reports to callback. Row clicks
 * go to listener objects that are given this adapter.
 */
package com.prilanor.android.module.identification.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.glide.target.GlideRequestFactory
import app.identify.ui.adapter.IdentifySourceComparator
import app.identify.ui.adapter.IdentifySourceItem
import app.identify.ui.adapter.SourceAdapterActionClickListener
import app.identify.ui.adapter.SourceAdapterAltClickListener
import app.identify.ui.adapter.SourceAdapterStatusClickListener
import app.identify.ui.adapter.SourceItemClickListener
import app.identify.ui.adapter.SourceItemToggleClickListener
import app.identify.ui.adapter.TitleEditOptions
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.identification.R
import com.prilanor.android.module.identification.bean.IdentifyEntity
import com.prilanor.android.module.identification.databinding.ItemIdentifyHeadBinding
import com.prilanor.android.module.identification.databinding.ItemIdentifySourceBinding
import java.util.LinkedList

class IdentifySourceAdapter(
    private val component: ViewComponent,
    @JvmField
    val callback: Callback2,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val HEAD_LAYOUT = R.layout.item_identify_head
        val SOURCE_LAYOUT = R.layout.item_identify_source
    }

    /**
     * Header first, then sources in IdentifySourceComparator order after each merge; mergeEntities
     * assumes every non-header item has a non-null entity.
     */
    val items = LinkedList<IdentifySourceItem>()

    /**
     * Pixel height for source rows, read only in onCreateViewHolder, so a change reaches only
     * holders created later; left at 0 the rows get zero height.
     */
    var itemHeight = 0
    private var status: Status = Status.PREVIEW

    val isPreview: Boolean get() = status == Status.PREVIEW

    init {
        items.add(IdentifySourceItem(HEAD_LAYOUT))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Header always gets id 1; a source row's id is its uri hash widened to Long, so rows with
        // the same uri share an id.
        return if (items[position].index == HEAD_LAYOUT) 1L else items[position].entity!!.uri.hashCode()
            .toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].index
    }

    fun mergeEntities(add: List<IdentifyEntity>) {
        if (add.isEmpty()) return
        // Removes the header so the key lookup, appends and sort below see only sources; it goes
        // back to the front after sorting.
        val head = items.poll()

        // Existing entities by key(); an incoming entity with a known key updates that object in
        // place instead of adding a row. Example: items [head, A(k1)] with add [A2(k1), B(k2)]
        // updates A from A2, appends B, and ends as head followed by A and B in comparator order.
        // The map is not extended in the loop, so two incoming entities sharing a new key are both
        // appended.
        val old = hashMapOf<String, IdentifyEntity>()
        items.forEach {
            old[it.entity!!.key()] = it.entity!!
        }

        val additions = add.map {
            IdentifySourceItem(SOURCE_LAYOUT, it)
        }

        additions.toList().forEach { item ->
            if (item.entity == null) return@forEach
            if (old.containsKey(item.entity!!.key())) {
                old[item.entity!!.key()]?.update(item.entity!!)
            } else {
                items.addLast(item)
            }
        }

        items.sortWith(IdentifySourceComparator)
        items.addFirst(head)

        notifyDataSetChanged()
    }

    fun getSelectedEntities(): List<IdentifyEntity> {
        // Items without an entity, such as a header built without one, are left out.
        return items.filter { it.entity != null && it.selected }.map { it.entity!! }.toList()
    }

    fun setStatus(status: Status) {
        // Repeating the current status does nothing: no rebind and no callback.
        if (this.status == status) return
        this.status = status
        // Leaving edit mode drops every selection, so entering EDITABLE again starts with nothing
        // marked.
        if (status == Status.PREVIEW) {
            items.forEach {
                it.selected = false
            }
        }
        notifyDataSetChanged()
        callback.onStatusChanged(this.status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // viewType is the layout id itself, so the inflation above needs no mapping; unknown ids
        // fall back to a header holder.
        val vh = when (viewType) {
            HEAD_LAYOUT -> HeadViewHolder(view)
            SOURCE_LAYOUT -> SourceViewHolder(view).apply {
                view.layoutParams = view.layoutParams.apply {
                    height = itemHeight
                }
            }
            else -> HeadViewHolder(view)
        }
        return vh
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder).bind(items[position], position)
    }

    inner class SourceViewHolder(
        itemView: View,
    ) : BaseViewHolder(itemView) {

        private val binding = ItemIdentifySourceBinding.bind(itemView)

        override fun bind(item: IdentifySourceItem, position: Int) {
            item.entity?.run {
                GlideRequestFactory.from(component).load(binding.avatar)
                    .fromFile(uri)
            }

            // in preview mode the item is only clickable, selection markers stay hidden
            if (isPreview) {
                binding.root.setOnClickListener(SourceItemClickListener(this@IdentifySourceAdapter,
                    item))
                binding.tag.isVisible = false
                binding.mask.isVisible = false
            } else
                if (status === Status.EDITABLE) {
                    // Each bind sets the listener for the current mode, replacing whatever a
                    // recycled view carried from its last row or mode; the toggle listener also
                    // gets this holder and the bound position.
                    setSelection(item)
                    binding.root.setOnClickListener(SourceItemToggleClickListener(
                        item, this,
                        this@IdentifySourceAdapter,
                        position
                    ))
                }
        }

        /**
         * Edit-mode markers: the tag always shows with the item's selected state, while the mask
         * covers only selected rows.
         */
        fun setSelection(item: IdentifySourceItem) {
            binding.tag.isSelected = item.selected
            binding.tag.isVisible = true
            binding.mask.isVisible = item.selected
        }
    }

    inner class HeadViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val binding = ItemIdentifyHeadBinding.bind(itemView)
        /**
         * Kept per holder and applied again on every bind, so options given to setState last
         * through rebinds of this holder.
         */
        private var state: TitleEditOptions = TitleEditOptions()

        override fun bind(item: IdentifySourceItem, position: Int) {

            binding.cameraBtn.setOnClickListener(SourceAdapterAltClickListener(
                this@IdentifySourceAdapter
            ))
            binding.albumBtn.setOnClickListener(SourceAdapterActionClickListener(
                this@IdentifySourceAdapter
            ))

            if (isPreview) {
                binding.editBtn.text = "管理"
                binding.editIcon.visibility = View.VISIBLE
            } else {
                binding.editBtn.text = "取消"
                binding.editIcon.visibility = View.GONE
            }

            binding.editBtn.setOnClickListener(SourceAdapterStatusClickListener(
                this@IdentifySourceAdapter
            ))

            // This runs after the mode texts are set, so showEdit can still hide editIcon in
            // either mode.
            setState(state)
        }

        fun setState(newState: TitleEditOptions) {
            state = newState
            binding.titleTxt.isVisible = newState.showTitle
            binding.editBtn.isVisible = state.showEdit
            binding.editIcon.isVisible = state.showEdit && isPreview
        }
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: IdentifySourceItem, position: Int)
    }

    /**
     * Host hooks; in this file only onStatusChanged is called directly, from setStatus.
     */
    interface Callback2 {
        fun onStatusChanged(status: Status)
        fun onItemClick(entity: IdentifyEntity)
        fun onSelectionChanged(isSelected: Boolean, index: Int)
        fun onCameraClick()
        fun onAlbumClick()
    }

    enum class Status {
        PREVIEW,
        EDITABLE
    }
}
