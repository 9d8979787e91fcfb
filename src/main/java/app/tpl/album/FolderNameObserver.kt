/*
 * Shows the observed folder name in the title, swapping the literal all-in-one key for the album
 * title string, then refreshes the folder icon.
 */
package app.tpl.album

import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.v2.album.TplAlbumPager

internal class FolderNameObserver(private val pager: TplAlbumPager) : androidx.lifecycle.Observer<Any> {
    override fun onChanged(value: Any?) {
        val folder = value as String?
        pager.binding.tvFolderName.text = if (folder == "MediaScanner.allInOne") {
            pager.getString(R.string.album_title)
        } else {
            folder
        }
        pager.updateFolderIcon(false)
    }
}
