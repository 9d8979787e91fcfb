/*
 * Handles the result of the album picker opened from the import tile and turns the first picked
 * file into a local sticker. If a local sticker whose id contains the picked file's id is already
 * listed, it only reports a new sticker for that file to the pick listener. Otherwise it may
 * remove one older local sticker, inserts the new one near the front of the adapter and saves the
 * local list to disk. It then refreshes the adapter and selects the new sticker.
 */
package app.tpl.sticker.binding

import android.text.TextUtils
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.tpl.edit.sticker.ui.StickerListFragment
import selnelio.medialib.module.edit.sticker.StickerInfo

class AlbumResultCallback(
    private val adapter: StickerAdapter
) : ValueCallback<ArrayList<MediaFile>> {

    override fun onComplete(data: ArrayList<MediaFile>?) {
        (data as ArrayList<MediaFile?>?)
            ?.apply {
                // An empty or null result does nothing, and only element 0 is used even if several
                // files come back.
                if (!isNullOrEmpty()) {
                    val needAdd: StickerInfo
                    val localList: MutableList<StickerInfo> = ArrayList()
                    // The local list is gathered in adapter order, so index 0 of localList is the
                    // newest import shown.
                    for (i in adapter.getItems(false).indices) {
                        if (adapter.getItem(i).isLocalSticker) {
                            localList.add(adapter.getItem(i))
                        }
                    }
                    val isRepeat = localList.firstOrNull {
                        !TextUtils.isEmpty(it.id) && it.id.contains(get(0)!!.id)
                    }
                    needAdd = StickerInfo.createLocalSticker(get(0)!!)
                    if (isRepeat != null) {
                        // The duplicate path neither changes the adapter nor rewrites the stored
                        // list; it only selects a sticker built from the picked file.
                        adapter.pickListener?.onStickerSelected(needAdd)
                        return
                    }
                    // Keep at most three local stickers: the third existing one is dropped
                    var need2Delete: StickerInfo? = null
                    var count = 0
                    for (i in adapter.getItems(false).indices) {
                        if (adapter.getItems(false)[i].isLocalSticker) {
                            // Example: with four local stickers listed, count reaches 3 on the
                            // third one, which is removed, leaving two plus the new one.
                            if (++count >= 3) {
                                need2Delete = adapter.getItems(false)[i]
                                break
                            }
                        }
                    }
                    if (need2Delete != null) {
                        val idx = adapter.indexOfItem(need2Delete!!)
                        if (idx >= 0) {
                            adapter.removeAt(idx)
                        }
                        localList.remove(need2Delete)
                    }
                    // With NONE_INDEX at 0 the new sticker goes to index 1, right behind the first
                    // slot.
                    adapter.insertItem(StickerAdapter.NONE_INDEX + 1, needAdd)
                    // Putting it at index 0 keeps the saved order the same as the on-screen order.
                    localList.add(0, needAdd)
                    val obj = StickerListFragment.StickerInfoObj(ArrayList(localList))
                    SerializeKits.storeObject(StickerListFragment.localStickersPath, obj)
                    adapter.notifyDataSetChanged()
                    adapter.pickListener?.onStickerSelected(needAdd)
                }
            }
    }
}
