/*
 * Forwards each MediaServiceAPI call unchanged to the object returned by delegate.get(), so
 * results, nulls and exceptions come straight from that object.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.MediaServiceAPI;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import media.clip.select.model.ClipItem;

import com.prilanor.android.app.core.ActivityFuture;
import app.pager.PagerComponent;

public class MediaService_Lazy implements MediaServiceAPI {

    /**
     * The {} anonymous subclass keeps MediaServiceAPI in its generic superclass signature, where
     * it can be read at run time. get() is called on every forward and never stored here.
     */
    public LazyDelegate<MediaServiceAPI> delegate = new LazyDelegateImpl<MediaServiceAPI>() {};

    /**
     * All seventeen arguments are passed by position in the same order. Several neighbours share a
     * type (booleans, longs, ints), so swapping two would still compile; keep this call matched to
     * the parameter list. onSelected may be null, while onCancelled may not.
     */
    @Override
    public void forwardVideoClip(@NotNull PagerComponent context, boolean flip, @NotNull String lastVideoPath, boolean verifyDuration, boolean playMusicOnPause, @NotNull Size2D clipFrameSize, boolean animationMode, int largestSpeed, boolean recycleFocus, boolean forceProcess, long leastClipTime, long mostClipTime, int stitchMode, long mostDuration, long largestSize, @Nullable Function1<? super List<? extends ClipItem>, Boolean> onSelected, @NotNull Function1<? super List<? extends ClipItem>, Boolean> onCancelled) {
        delegate.get().forwardVideoClip(context, flip, lastVideoPath, verifyDuration, playMusicOnPause, clipFrameSize, animationMode, largestSpeed, recycleFocus, forceProcess, leastClipTime, mostClipTime, stitchMode, mostDuration, largestSize, onSelected, onCancelled);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> forwardVideoStore(@NotNull PagerComponent context, @NotNull Function1<? super MediaFile, Boolean> onSelect) {
        return delegate.get().forwardVideoStore(context, onSelect);
    }

    @Override
    public boolean isAspectRatioReverse(int mode) {
        return delegate.get().isAspectRatioReverse(mode);
    }
}
