/*
 * Forwards an album selection result into the materials LiveData of the manager behind a
 * PhotoAlbumViewHolder2.
 */
package app.ui.material.callback.photo;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;

import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2;

import java.util.ArrayList;

/** Puts the album's selection into the holder's material list (a null result changes nothing). */
public final class PhotoAlbumListCallback implements ValueCallback<ArrayList<IMaterial>> {
    public final PhotoAlbumViewHolder2 holder;

    public PhotoAlbumListCallback(PhotoAlbumViewHolder2 photoAlbumViewHolder2) {
        this.holder = photoAlbumViewHolder2;
    }

    @Override
    public final void onComplete(ArrayList<IMaterial> selectedList) {
        // SelectedListCallback, by contrast, writes an empty list for null. This callback writes
        // the list it receives, and the manager is fetched anew on each call.
        if (selectedList != null) {
            holder.getManager().getMaterialViewModel().getMaterialsLiveData().setValue(selectedList);
        }
    }
}
