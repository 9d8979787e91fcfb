/*
 * Shows two selectable lists for building a template export: media clips with cover images, and
 * text layers. Each adapter records the chosen layers by layerHandle in its selectedIds list. A
 * click toggles that handle, updates the row's selected look, then reports the clicked layer
 * through onSelectedChanged. Media selection keeps freeze-frame clips tied to their host clip: a
 * clip whose freezeHostData names a host joins or leaves the selection with that host, and it
 * cannot be picked while the host is unselected. Rows read selectedIds when they are bound, so a
 * row redrawn later shows the current choice.
 */
package com.selvinor.module.editing.template.export

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import com.selvinor.module.editing.databinding.MediaFragmentExportTemplateBinding
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import selnelio.medialib.databinding.ItemExportTemplateMediaBinding
import selnelio.medialib.databinding.ItemExportTemplateTextBinding
import h.d.a.d.binding.ViewBindingLazy
import app.glide.target.GlideRequestFactory
import app.file.util.FileUtils
import app.login.state.BaseRecyclerAdapter
import com.prilanor.android.module.widget.EmptyStyle as EmptyStateConfig

/**
 * Holds both adapters and attaches them to list1 and list2 during view setup.
 */
class ExportTemplateFragment : LocalFragmentBase() {

    /**
     * Each item pairs a media file, used only for its cover image, with the track layer it
     * represents.
     */
    class MediaAdapter(
        owner: ViewComponent
    ) : BaseRecyclerAdapter<Pair<MediaFile, BaseTrackData>, MediaAdapter.Holder>(owner) {
        companion object {
            const val TYPE_MEDIA = 0
        }

        override fun getLayoutRes(position: Int): Int {
            return R.layout.item_export_template_media
        }

        override fun createViewHolder(itemView: View?, viewType: Int): Holder {
            return Holder(itemView!!, this)
        }

        /**
         * Handles of the selected layers, in the order they were chosen; lookups and removals scan
         * the whole list.
         */
        val selectedIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Long>() }

        private val glide by lazy(LazyThreadSafetyMode.NONE) { GlideRequestFactory.from(owner) }

        /**
         * Runs after every click with the clicked layer, whether or not the selection changed; a
         * listener reads selectedIds to learn the new state.
         */
        var onSelectedChanged: ((BaseTrackData) -> Unit)? = null

        override fun onItemClick(holder: Holder, item: Pair<MediaFile, BaseTrackData>, pos: Int) {
            val layer = item.second
            val handle = layer.layerHandle
            if (selectedIds.contains(handle)) {
                if (layer is MainTrackEntity) {
                    // Deselecting a host clip also deselects its freeze-frame clip
                    holder.withFreezeHostHolder(layer) { frozenLayer ->
                        selectedIds.remove(frozenLayer.layerHandle)
                    }
                }
                selectedIds.remove(handle)
                holder.binding.selector.isSelected = false
            } else {
                if (layer is MainTrackEntity) {
                    // The first value of freezeHostData is the host clip's layerHandle; when it is
                    // null, this clip is handled as a host.
                    val hostEntity = layer.freezeHostData
                    val host = hostEntity?.let {
                        // Finds the first main-track item whose handle matches the host handle.
                        val p = getItems(false).indexOfFirst {
                            val data = it.second
                            (data is MainTrackEntity) && hostEntity.first == data.layerHandle
                        }

                        // Host missing from the list leaves host null, so
                        // this clip is then handled as a host below.
                        if (p < 0) null else getItems(false)[p]
                    }

                    if (host != null) {
                        // A freeze-frame clip can only be selected once its host clip is selected
                        if (!selectedIds.contains(host.second.layerHandle)) {
                            // The toast is the only effect here; selectedIds is unchanged, yet
                            // onSelectedChanged still fires below.
                            holder.component.showToast("定格片段不可单选")
                        } else {
                            selectedIds.add(handle)
                            holder.binding.selector.isSelected = true
                        }
                    } else {
                        // Selecting a host also selects its freeze-frame clip, so the pair enters
                        // the selection together.
                        holder.withFreezeHostHolder(layer) { frozenLayer ->
                            selectedIds.add(frozenLayer.layerHandle)
                        }
                        selectedIds.add(handle)
                        holder.binding.selector.isSelected = true
                    }
                } else {
                    // Other track types toggle alone, with no host pairing.
                    selectedIds.add(handle)
                    holder.binding.selector.isSelected = true
                }
            }
            onSelectedChanged?.invoke(item.second)
        }

        class Holder(itemView: View, val adapter: MediaAdapter) :
            LocalRvHolderBase<Pair<MediaFile, BaseTrackData>>(itemView, adapter.component) {
            val binding = ItemExportTemplateMediaBinding.bind(this.itemView)

            override fun bindItem(item: Pair<MediaFile, BaseTrackData>, position: Int) {
                val layer = item.second
                // Holders are reused across rows, so the selected state is rebuilt from
                // selectedIds on every bind.
                binding.selector.isSelected = adapter.selectedIds.contains(
                    layer.layerHandle
                )
                // Uses the local cover file if it exists, otherwise loads the media uri.
                val cover = if (FileUtils.pathExists(item.first.cover)) item.first.cover else item.first.uri

                // A child-track layer shows its material's in-memory thumbnail when one exists,
                // and otherwise falls back to the same cover or uri.
                if (layer !is ChildTrackEntity) {
                    adapter.glide.loadWithUrl(binding.img, cover)
                } else {
                    val bm: Bitmap? = layer.material?.thumbBitmap
                    if (bm != null) {
                        binding.img.setImageBitmap(bm)
                    } else {
                        adapter.glide.loadWithUrl(binding.img, cover)
                    }
                }
            }

            // Runs the block on the freeze-frame clip whose host is the given clip, then rebinds
            // its row if one is bound; an unbound row shows the selection when it is bound again.
            fun withFreezeHostHolder(
                item: MainTrackEntity,
                block: (BaseTrackData) -> Unit
            ) {
                // Only the first clip naming this host is handled, so with two such clips the
                // second is left as it was.
                val pos = adapter.getItems(false).indexOfFirst {
                    val data = it.second as? MainTrackEntity
                    data?.freezeHostData?.first == item.layerHandle
                }
                if (pos < 0) return
                block(adapter.getItems(false)[pos].second)
                (adapter.findHolder(pos) as Holder?)?.let { it.bindItem(it.item, it.itemPosition) }
            }
        }
    }

    /**
     * Uses the same toggle scheme as MediaAdapter, but for text layers with no host pairing; the
     * string is the row label.
     */
    class TextAdapter(
        owner: ViewComponent
    ) : BaseRecyclerAdapter<Pair<String, BaseTrackData>, TextAdapter.Holder>(owner) {
        companion object {
            const val TYPE_TEXT = 0
        }

        override fun getLayoutRes(position: Int): Int {
            return R.layout.item_export_template_text
        }

        override fun createViewHolder(itemView: View?, viewType: Int): Holder {
            return Holder(itemView!!, this)
        }

        /**
         * Handles of the selected text layers, in the order they were chosen.
         */
        val selectedIds by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Long>() }

        var onSelectedChanged: ((BaseTrackData) -> Unit)? = null

        override fun onItemClick(
            holder: Holder,
            item: Pair<String, BaseTrackData>,
            pos: Int
        ) {
            val layer = item.second
            val handle = layer.layerHandle
            if (selectedIds.contains(handle)) {
                selectedIds.remove(handle)
                // For text rows, the root view itself carries the selected state.
                holder.binding.root.isSelected = false
            } else {
                selectedIds.add(handle)
                holder.binding.root.isSelected = true
            }
            onSelectedChanged?.invoke(item.second)
        }

        class Holder(itemView: View, val adapter: TextAdapter) :
            LocalRvHolderBase<Pair<String, BaseTrackData>>(itemView, adapter.component) {
            val binding = ItemExportTemplateTextBinding.bind(this.itemView)

            override fun bindItem(item: Pair<String, BaseTrackData>, position: Int) {
                binding.root.isSelected = adapter.selectedIds.contains(
                    item.second.layerHandle
                )
                // The row root is the text view, so the label is set directly on it.
                binding.root.text = item.first
            }
        }
    }

    /**
     * The lazy binding is registered with setViewProvider when the field is initialized, before
     * any view setup.
     */
    private val binding by ViewBindingLazy(MediaFragmentExportTemplateBinding::class.java).also { setViewProvider(it) }
    /**
     * Both adapters are created on first access, which onSetupView triggers.
     */
    val mediaAdapter by lazy(LazyThreadSafetyMode.NONE) { MediaAdapter(this) }
    val textAdapter by lazy(LazyThreadSafetyMode.NONE) { TextAdapter(this) }

    /**
     * Kept by the DoNotStrip annotation; it only defers to the base implementation.
     */
    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()


    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // list1 shows media and list2 shows text; only the text list gets an empty view, whose
        // message says that there is no text material.
        binding.list1.adapter = mediaAdapter
        val list2: RecyclerViewWrapper = binding.list2
        list2.adapter = textAdapter
        list2.setEmptyView(EmptyView(requireContext(), EmptyStateConfig().apply { text = "没有文本素材" }))
    }
}
