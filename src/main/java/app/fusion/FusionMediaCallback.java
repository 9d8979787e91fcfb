/*
 * Receives the media picked for the fusion screen and uses only the first file. That file goes
 * through a media review tagged "intime", and the clip runnable built from it runs only when the
 * review reports true. An empty list does nothing.
 */
package app.fusion;

import app.media2.MediaKits;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.fusion.FragmentFusion;

import app.review.RunIfTrueCallback;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public final class FusionMediaCallback implements ValueCallback<ArrayList<MediaFile>>, Serializable {

    public final FragmentFusion fusion;

    public FusionMediaCallback(FragmentFusion fusion) {
        this.fusion = fusion;
    }

    @Override
    public void onComplete(ArrayList<MediaFile> mediaFiles) {
        if (!DataKits.isEmpty(mediaFiles)) {
            final MediaFile mediaFile = mediaFiles.get(0);
            final FusionClipRunnable task = new FusionClipRunnable(fusion, mediaFile);
            // The review call takes a list, so the chosen file is wrapped in a one-element list.
            LinkedList<MediaFile> files = new LinkedList<>();
            files.add(mediaFile);
            MediaKits.reviewMediaFiles(fusion, files, "intime", new RunIfTrueCallback(task));
        }
    }
}
