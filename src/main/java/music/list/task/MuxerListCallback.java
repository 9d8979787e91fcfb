/*
 * Receives the media files picked for import and, unless the list is null or empty, posts
 * ImportStartTask through postVisible so the import starts from the fragment.
 */
package music.list.task;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.music.fragment.FragMuxerList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class MuxerListCallback implements ValueCallback<ArrayList<MediaFile>>, Serializable {
    public final FragMuxerList fragment;

    public MuxerListCallback(FragMuxerList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(ArrayList<MediaFile> mediaFiles) {
        Objects.requireNonNull(fragment);
        if (!DataKits.isEmpty(mediaFiles)) {
            // ImportStartTask imports only the first of these files.
            fragment.postVisible(new ImportStartTask(fragment, mediaFiles));
        }
    }
}
