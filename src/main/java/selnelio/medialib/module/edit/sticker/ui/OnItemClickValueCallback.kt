/*
 * Turns the first media file picked from the album into a local sticker for the given
 * StickerListAdapter. Three places are kept in step: the adapter rows, a list of local stickers
 * and the file stored at StickerListFragment.localStickerDir. If the file is already present, it
 * is only selected. Otherwise the third existing local sticker, if there is one, is dropped. The
 * new sticker is then inserted at row 1, the list is stored, and the sticker is selected.
 */
package selnelio.medialib.module.edit.sticker.ui

import android.text.TextUtils
import com.prilanor.android.data.SerializeKits
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import selnelio.medialib.module.edit.sticker.StickerInfo
import media.lib.module.edit.sticker.ui.StickerListAdapter

internal class OnItemClickValueCallback(private val adapter: StickerListAdapter) :
    ValueCallback<ArrayList<MediaFile>?> {
    override fun onComplete(mediaFiles: ArrayList<MediaFile>?) {
        // Null or empty results do nothing; only mediaFiles[0] is used after this point.
        if (mediaFiles == null || mediaFiles.isEmpty()) return

        //这里有三处做值更新:缓存文件、UI页、editstickers
        //本地缓存文件当前应有的本地贴纸数据：
        val curStickerCache: ArrayList<StickerInfo> = ArrayList()
        //插入前，便利更新数据列表
        val size = adapter.getItems(false).size
        for (i in 0 until size) {
            if ((adapter.getItem(i) as StickerInfo).isLocalSticker) {
                curStickerCache.add(
                    (adapter.getItem(i) as StickerInfo)
                )
            }
        }

        var isExist = false
        for (stickerInfo in curStickerCache) {
            // Matching is by substring: an existing id that contains the picked file's id counts
            // as the same sticker.
            if (!TextUtils.isEmpty(stickerInfo.id) && stickerInfo.id.contains(
                    mediaFiles[0].getId()
                )
            ) {
                isExist = true
                break
            }
        }
        val stickerInfo: StickerInfo =
            StickerInfo.createLocalSticker(mediaFiles[0])
        //已存在则当前选择此贴纸
        if (isExist) {
            adapter.stickerListener?.onStickerSelected(stickerInfo)
            return
        }

        //本地贴纸已有3张时，移除第3张
        var localCount = 0
        var replaced: StickerInfo? = null
        val itemSize = adapter.getItems(false).size
        for (i in 0 until itemSize) {
            // The pre-increment counts local stickers in adapter order, and the third one found is
            // removed, so three local stickers become three again after the insert.
            if ((adapter.getItems(false)[i] as StickerInfo).isLocalSticker && ++localCount >= 3) {
                replaced = adapter.getItems(false)[i] as StickerInfo
                break
            }
        }
        if (replaced != null) {
            adapter.removeItem(replaced)
            curStickerCache.remove(replaced)
        }

        //插入UI
        adapter.insertItem(1, stickerInfo)
        //插入数据
        curStickerCache.add(0, stickerInfo)
        //插入本地
        SerializeKits.storeObject(
            StickerListFragment.localStickerDir, StickerListFragment.StickerInfoObj(
                curStickerCache
            )
        )
        adapter.notifyDataSetChanged()

        adapter.stickerListener?.onStickerSelected(stickerInfo)
    }
}
