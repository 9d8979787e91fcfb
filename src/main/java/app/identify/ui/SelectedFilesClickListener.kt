/*
 * On click, takes the media file of each item in the pager's multi-select adapter, casting each
 * item to PhotoAlbum, and finishes the pager with them as an ArrayList.
 */
package app.identify.ui

import android.view.View
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.identification.IdentifySourcePager

class SelectedFilesClickListener(private val pager: IdentifySourcePager) : View.OnClickListener {

    override fun onClick(v: View) {
        val urls = pager.multiSelectAdapter.getItems(false)
            .map { (it as PhotoAlbum).mediaFile }
            .toList()
        pager.finish(ArrayList(urls))
    }

}
