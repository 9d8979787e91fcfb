/*
 * Reads the shared static FragmentMVAlbum.SCAN_RESULT rather than any state of its own fragment,
 * so the hint follows whatever that map holds when the task runs.
 */
package app.mv.edit;

import android.view.View;

import com.prilanor.android.media.content.MediaFile;

import java.util.ArrayList;

import selnelio.medialib.R;
import selnelio.medialib.module.mv.FragmentMVAlbum;

/**
 * Shows the "no photos" hint when the scan found no file, hides it otherwise.
 */
public final class AlbumEmptyHintTask implements Runnable {
    public final FragmentMVAlbum fragment;

    public AlbumEmptyHintTask(FragmentMVAlbum fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View hint = fragment.findViewById(R.id.media_tv_album_empty_hint);
        // Without the hint view, the task changes nothing.
        if (hint == null) return;
        boolean empty = true;
        // Null and empty lists count as empty, and an empty map also leaves the hint visible.
        for (ArrayList<MediaFile> files : FragmentMVAlbum.SCAN_RESULT.values()) {
            if (files != null && !files.isEmpty()) {
                empty = false;
                break;
            }
        }
        hint.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
