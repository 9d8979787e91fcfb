/*
 * Crops a picked media file into a background. It is posted by BgMediaCallback, takes the path of
 * the list's first entry, wraps it as a file Uri and asks the adapter's image picker to crop it to
 * 720 by 1280, with results going to the adapter's crop callback.
 */
package app.edit.bg;

import android.net.Uri;

import app.media.capture.ImagePicker;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.edit.bg.BgListAdapter;

import java.io.File;
import java.util.ArrayList;

public final class ApplyVideoBgTask implements Runnable {
    public final BgListAdapter adapter;
    /**
     * Only index 0 is read, so the list must hold at least one MediaFile; BgMediaCallback checks
     * this before posting.
     */
    public final ArrayList videos;

    public ApplyVideoBgTask(BgListAdapter adapter, ArrayList arrayList) {
        this.adapter = adapter;
        this.videos = arrayList;
    }

    @Override
    public final void run() {
        BgListAdapter adapter = this.adapter;
        ArrayList videos = this.videos;
        ((ImagePicker) adapter.imagePicker.getValue()).crop(Uri.fromFile(new File(((MediaFile) videos.get(0)).getUri())), adapter.cropCallback, 720, 1280);
    }
}
