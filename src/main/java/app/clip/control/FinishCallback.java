/*
 * Completion callback that appends the finished media file to the shared result list and passes
 * the whole list to the fragment module's performFinish.
 */
package app.clip.control;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;

import selnelio.medialib.module.clip.album.FragmentVideoClip;

import java.io.Serializable;
import java.util.ArrayList;

public final class FinishCallback implements ValueCallback<MediaFile>, Serializable {
    public final FragmentVideoClip fragment;
    public final ArrayList<Serializable> results;

    public FinishCallback(FragmentVideoClip fragment, ArrayList<Serializable> results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void onComplete(MediaFile mediaFile) {
        // Mutates the list given to the constructor, so any other holder of that list sees the new
        // file as its last element.
        results.add(mediaFile);
        fragment.getModule().performFinish(results);
    }
}
