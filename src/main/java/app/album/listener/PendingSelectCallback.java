/*
 * Callback for the album pager that takes a Boolean: false finishes selection with the files given
 * at construction, and true makes the pager select its default material instead.
 */
package app.album.listener;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.album.CommonAlbumPager;

import java.util.ArrayList;

public final class PendingSelectCallback implements ValueCallback<Boolean> {

    public final CommonAlbumPager pager;

    public final ArrayList<MediaFile> selectedFiles;

    public PendingSelectCallback(CommonAlbumPager pager, ArrayList<MediaFile> selectedFiles) {
        this.pager = pager;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public void onComplete(Boolean value) {
        // The value is unboxed here, so a null value throws NullPointerException instead of
        // choosing either branch.
        if (!value) {
            pager.finishSelection(selectedFiles);
        }
        else {
            pager.selectDefaultMaterial();
        }
    }
}
