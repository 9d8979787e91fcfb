/*
 * Shows the current folder's name as the title and closes the folder list each time the name
 * changes.
 */
package app.album.listener

import androidx.lifecycle.Observer
import com.prilanor.android.module.album.CommonAlbumPager
import com.prilanor.android.module.album.R

class TitleObserver(private val pager: CommonAlbumPager) : Observer<String?> {
    override fun onChanged(s: String?) {
        pager.binding.tvFolderName.text =
            if (s == "MediaScanner.allInOne") pager.getString(R.string.album_title) else s
        pager.setFolderVisible(false)
    }
}
