/*
 * Binds a replacement slot in the material grid. A video replacement gets a rounded,
 * center-cropped thumbnail, an optional tag, its text and a close button shown only when a media
 * file is attached. A text replacement shows only its text, with the video-only views hidden. A
 * payload bind redraws only when the payload equals the adapter's own payload, and a click is
 * always intercepted.
 */
package selnelio.medialib.ui.adapter.holder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.prilanor.android.module.api.material.entity.local.Replacement
import com.prilanor.android.module.api.material.entity.local.TextReplacement
import com.prilanor.android.module.api.material.entity.local.VideoReplacement
import com.prilanor.android.view.recycler.Payload
import selnelio.medialib.databinding.MediaItemReplacementBinding
import selnelio.medialib.ui.adapter.MaterialAdapter
import selnelio.medialib.ui.adapter.manager.MaterialAdapterManager
import app.util.AppUtils
import com.prilanor.android.module.api.material.IMaterial
class ReplacementViewHolder(
    adapter: MaterialAdapter,
    manager: MaterialAdapterManager,
    itemView: View
): BaseMaterialViewHolder<IMaterial>(adapter, manager, itemView) {

    /**
     * The view binding is created once from itemView, and each bind reuses it.
     */
    private val binding = MediaItemReplacementBinding.bind(itemView)

    override fun bindItem(item: IMaterial, position: Int) {
        bindReplacement(item as Replacement, position)
    }

    override fun bindItemWithPayload(item: IMaterial, position: Int, payload: Payload<IMaterial>) {
        item as Replacement
        // Any other payload leaves the views exactly as the last bind left them.
        if (payload == adapter.payload) {
            bindReplacement(item, position)
        }
    }

    private fun bindReplacement(material: Replacement, position: Int) {
        if (material is VideoReplacement) {
            val request = manager.glide.loadWithUrl(binding.icon, material.image)
            // The 2dp radius is converted to pixels before the request is built.
            request.roundCorners(AppUtils.dpToPx(2))
            request.centerCrop()
            request.load()

            // A null or empty tag hides the tag view; its text is still set.
            binding.tvTag.visibility =
                if (material.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvTag.text = material.tag
            binding.text.text = material.text
            // The close button shows only when a media file is attached. Its visibility then
            // chooses the text background: 0x99000000 (60% black, so the white words read on any
            // thumbnail) or transparent.
            binding.btnClose.visibility = if (null != material.mediaFile) View.VISIBLE else View.GONE
            binding.text.setBackgroundColor(
                if (binding.btnClose.visibility == View.VISIBLE) 0x99000000.toInt()
                else Color.TRANSPARENT
            )
        } else if (material is TextReplacement) {
            // Tag, close button and background are reset here because a holder reused from a video
            // replacement would otherwise keep them.
            binding.text.text = material.text
            binding.tvTag.visibility = View.GONE
            binding.btnClose.visibility = View.GONE
            binding.text.setBackgroundColor(Color.TRANSPARENT)
        }

        // The inner layout copies the root's selected flag, so both show the same state from the
        // material's selected field.
        binding.root.isSelected = material.selected
        binding.layoutInternal.isSelected = binding.root.isSelected
    }

    override fun onItemClickIntercept(): Boolean {
        return true
    }
}
