/*
 * RecyclerView adapter for the drag-to-reorder strip: each row inflates media_item_drag_order and
 * shows one MediaItem's bitmap in its iv_avatar ImageView.
 */
package app.editing.drag

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.MainTrackEntity

class MediaDragAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Rows are bound by position, so any change to this list needs a matching notify call before
    // the next bind, as DragOrderListener does after its swap.
    val items: MutableList<MediaItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.media_item_drag_order, parent, false)
        return ThumbHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only ThumbHolder.
        val thumbHolder = holder as ThumbHolder
        val mediaItem: MediaItem = items[position]
        val bitmap = mediaItem.bitmap
        thumbHolder.thumbnail.setImageBitmap(bitmap)
    }

    class ThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.iv_avatar)
    }

    // data is a plain constructor parameter, not a property, so the item does not keep it.
    class MediaItem(val bitmap: Bitmap, data: MainTrackEntity, val dragged: Boolean)
}
