/*
 * Handles a list of media files from a ValueCallback. It refreshes the fragment's albums and then
 * removes those files from the view model's files LiveData.
 */
package app.editing.material.ui.photo

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment

class PhotoAlbumFilterCallback(private val fragment: PhotoAlbumCategoryFragment) : ValueCallback<ArrayList<MediaFile>> {
    override fun onComplete(value: ArrayList<MediaFile>?) {
        // A null or empty result does nothing. If the LiveData holds null, it keeps that value and
        // is not set.
        if (!value.isNullOrEmpty()) {
            fragment.refreshAlbums()
            val live = fragment.photoAlbumViewModel.files
            var filterList: ArrayList<MediaFile>? = null
            if (live.value != null) {
                filterList = ArrayList()
                for (m in live.value!!) {
                    // Membership uses the list's contains, so each kept file is compared against
                    // every delivered file.
                    if (!value.contains(m)) {
                        filterList.add(m)
                    }
                }
            }

            if (filterList != null) {
                live.value = filterList
            }
        }
    }
}
