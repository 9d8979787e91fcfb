/*
 * Deletes a local sticker when its delete button is tapped: it removes the sticker from the
 * adapter and saves the remaining local stickers, in list order, to the same storage path that
 * AlbumResultCallback writes.
 */
package app.tpl.sticker.binding

import android.view.View
import com.prilanor.android.data.SerializeKits
import com.selvinor.module.tpl.edit.sticker.ui.StickerListFragment
import selnelio.medialib.module.edit.sticker.StickerInfo

class StickerDeleteListener(
    private val holder: StickerAdapter.StickerViewHolder2,
    private val adapter: StickerAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The check uses the holder's bound item, but the sticker removed is the one onBindItem
        // put in the view tag.
        if (holder.item2!!.isLocalSticker) {
            val info = v.tag as StickerInfo
            val idx = adapter.indexOfItem(info)
            if (idx >= 0) {
                adapter.removeAt(idx)
            }
            // The whole local list is rewritten, so the saved file always matches what the adapter
            // shows.
            val localInfos = adapter.getItems(false).filter { it.isLocalSticker }
            val obj = StickerListFragment.StickerInfoObj(ArrayList(localInfos))
            SerializeKits.storeObject(StickerListFragment.localStickersPath, obj)
        }
    }
}
