/*
 * A Runnable that rebuilds the header row of the photo album grid. It removes old header entries
 * from the first row and calls addCameraItem. Then it inserts up to one row's worth of items from
 * the given list, and appends an AllMatte entry when the list is longer than that space.
 */
package app.editing.material.ui.photo

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.material.OpenCamera
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.entity.local.AllMatte
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment

class PhotoAlbumRefresh(
    private val fragment: PhotoAlbumCategoryFragment,
    private val list: ArrayList<MediaFile>?,
    private val scanSource: String?,
) : Runnable {

    override fun run() {
        // 删除头部matded items
        run {
            // Only the first spanCount entries are examined, because count increases for every
            // entry, whether or not it is removed.
            var count = 0
            for (e in fragment.adapter.getItems(true)) {
                if (count >= fragment.view!!.findViewById<RecyclerViewWrapper>(R.id.list).spanCount) {
                    break
                }

                if (e is AllMatte) {
                    fragment.adapter.remove(e)
                } else if (e is OpenCamera) {
                    fragment.adapter.remove(e)
                } else if (e is PhotoAlbum && e.mediaFile.isMatted) {
                    fragment.adapter.remove(e)
                }
                count++
            }
        }

        fragment.addCameraItem()

        // The headers are inserted only for a non-null list from the "MediaScanner.allInOne"
        // source and when the category's showMatte is true.
        if (list != null && scanSource == "MediaScanner.allInOne" && fragment.category!!.showMatte) {
            // The space left in the first row after the camera slot (if shown) and the AllMatte
            // slot. Example: spanCount 4 with the camera gives 4 - 2 = 2.
            val mattedSize = fragment.view!!.findViewById<RecyclerViewWrapper>(R.id.list).spanCount - (if (fragment.canShowCamera()) 2 else 1)
            // Only a list longer than that space is cut down. A list of exactly mattedSize items
            // is inserted whole, with no AllMatte.
            val all = if (list.size > mattedSize) list.subList(0, mattedSize) else null
            // 插入头部matded items
            fragment.adapter.addAllAt(if (fragment.canShowCamera()) 1 else 0, (all ?: list)
                .map { fragment.createMaterial(it) })
            // AllMatte goes at index spanCount - 1, the last cell of the first row. With 4 columns
            // the row becomes camera, two items, AllMatte, and the grid is then scrolled to the
            // top.
            if (null != all) { // mattedNeedsRefresh
                // 有matded item添加allmatted
                val adapter = fragment.adapter
                val spanCount = fragment.view!!.findViewById<RecyclerViewWrapper>(R.id.list).spanCount
                adapter.insertItem(spanCount - 1, AllMatte(fragment.photoAlbumViewModel.getPhotoAlbumStyle()))
                fragment.view!!.findViewById<RecyclerViewWrapper>(R.id.list).post(ScrollToTopTask(fragment))
            }
        }
    }

}
