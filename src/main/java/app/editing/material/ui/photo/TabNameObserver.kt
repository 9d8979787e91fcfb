/*
 * Observes the tab name and writes it into the first tab's label, then collapses the "more" state
 * on each change.
 */
package app.editing.material.ui.photo

import android.widget.TextView
import androidx.lifecycle.Observer
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity

class TabNameObserver(private val activity: PhotoAlbumSelectorActivity) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // "MediaScanner.allInOne" shows the album_title string instead. Any other value, including
        // null, is shown as it is.
        val tabName = it as String?
        activity.findViewById<TextView>(R.id.tab1Name).text = if ("MediaScanner.allInOne" != tabName) tabName else activity.getAppString(R.string.album_title)
        activity.setMoreExpanded(false)
    }
}
