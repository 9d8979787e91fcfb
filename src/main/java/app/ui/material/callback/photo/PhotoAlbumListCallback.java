package app.ui.material.callback.photo;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder;
import selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2;

import java.util.ArrayList;

public final class PhotoAlbumListCallback implements ValueCallback<ArrayList> {
    public final PhotoAlbumViewHolder2 holder;

    public PhotoAlbumListCallback(PhotoAlbumViewHolder2 photoAlbumViewHolder2) {
        this.holder = photoAlbumViewHolder2;
    }

    @Override
    public final void onComplete(ArrayList selectedList) {
        BaseMaterialViewHolder baseMaterialViewHolder = this.holder;
        int i = PhotoAlbumViewHolder2.NO_FLAG;
        if (selectedList != null) {
            baseMaterialViewHolder.manager.getViewModel().selectedList.setValue(selectedList);
        }
    }
}
