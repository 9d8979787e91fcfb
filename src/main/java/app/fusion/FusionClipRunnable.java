/*
 * Hands the stored media file to the fragment's runWhenSurfaceReady, with empty strings for the
 * other three arguments.
 */
package app.fusion;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.fusion.FragmentFusion;

public final class FusionClipRunnable implements Runnable {


    public final FragmentFusion fragment;

    public final MediaFile media;

    public FusionClipRunnable(FragmentFusion fragmentFusion, MediaFile mediaFile) {
        this.fragment = fragmentFusion;
        this.media = mediaFile;
    }

    @Override
    public final void run() {
        fragment.runWhenSurfaceReady(this.media, "", "", "");
    }
}
