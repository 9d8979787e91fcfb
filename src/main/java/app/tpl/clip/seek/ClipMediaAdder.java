/*
 * Wraps one file path in a single-item media list and, as a Runnable, passes it to the fragment's
 * postVisible inside a ClipTemplateOpener, which opens the template pager with that list.
 */
package app.tpl.clip.seek;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.v1.clip.FragmentTplClip;

import java.util.ArrayList;

public final class ClipMediaAdder implements Runnable {
    public final FragmentTplClip fragment;
    public final String path;

    public ClipMediaAdder(FragmentTplClip fragmentTplClip, String path) {
        this.fragment = fragmentTplClip;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // DataKits.createList(1, ...) builds the one-element list; it is copied into an ArrayList
        // because that is the type ClipTemplateOpener takes.
        ArrayList mediaFiles = new ArrayList<>(DataKits.createList(1, new MediaFile(this.path)));
        this.fragment.postVisible(new ClipTemplateOpener(this.fragment, mediaFiles));
    }
}
