/*
 * Turns a map of media files grouped by folder into album buckets and appends each one to the
 * bucket fragment's adapter. Each bucket holds the folder name, the number of files in the folder
 * and the first file's URI as its cover.
 */
package app.editing.material.ui.photo;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Observer;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.editing.material.photo.PhotoAlbumBucketFragment;

import java.util.ArrayList;
import java.util.Map;

public final class AlbumBucketObserver implements Observer {

    public final PhotoAlbumBucketFragment fragment;

    public AlbumBucketObserver(
            PhotoAlbumBucketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        final PhotoAlbumBucketFragment _this = fragment;
        // The data must be a map from folder name to a list of media files, or the cast fails.
        Map it = (ArrayMap) data;

        // One bucket per folder, using its first file as the cover
        for (Object entry : it.entrySet()) {
            Map.Entry folder = (Map.Entry) entry;
            // Reading index 0 means each folder list must hold at least one file. The count is the
            // list size, so a folder of 12 files gives a bucket with a count of 12.
            _this.getAdapter().addItems(new PhotoAlbumBucketFragment.AlbumBucket(((MediaFile) ((ArrayList) folder.getValue()).get(0)).getUri(), (String) folder.getKey(), ((ArrayList) folder.getValue()).size()));
        }
    }
}
