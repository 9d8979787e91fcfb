/*
 * Opens the fusion clip page for a media file. It passes five keyed arguments: the clip start, the
 * background video's duration, the source media, the matting flag and the current layer's mute
 * state. The result of dispatchPager is then chained to a CacheManager built with the fragment and
 * the same start.
 */
package app.fusion;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.fusion.FragmentFusion;

import app.media.forward.MediaNavigator;
import app.util.AppUtils;

import selnelio.medialib.module.clip.fusion.FusionClipFrag;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FusionClipLaunchRunnable implements Runnable {

    public final FragmentFusion fragment;

    public final MediaFile media;

    public final int start;

    public final boolean matting;

    public FusionClipLaunchRunnable(FragmentFusion fragmentFusion, MediaFile mediaFile, int i, boolean matting) {
        this.fragment = fragmentFusion;
        this.media = mediaFile;
        this.start = i;
        this.matting = matting;
    }

    @Override
    public final void run() {
        // Duration and mute state are read when the runnable runs, so the page receives the values
        // current at that moment.
        int duration = fragment.bgVideoMeta.duration;
        boolean currentLayerMute = fragment.fusionController.fusion.getCurrentLayerMute();
        MediaNavigator mediaNavigator = MediaNavigator.INSTANCE;
        Pair pair = TuplesKt.to("KEY_CLIP_START", Integer.valueOf(this.start));
        Pair pair2 = TuplesKt.to("KEY_CLIP_DURATION", Integer.valueOf(duration));
        Pair pair3 = TuplesKt.to("KEY_CLIP_VIDEO_SOURCE", this.media);
        Pair pair4 = TuplesKt.to("KEY_IS_MATTING", Boolean.valueOf(this.matting));
        // The same start value goes both to the page and to CacheManager, so both refer to the
        // same clip position.
        AppUtils.dispatchPager(fragment, FusionClipFrag.class, MapsKt.mapOf(pair, pair2, pair3, pair4, TuplesKt.to("KEY_SOURCE_MUTE", Boolean.valueOf(currentLayerMute)))).then(new CacheManager(fragment, this.start));
    }
}
