/*
 * Stands in for one media implementation behind two interfaces at once. Each MediaKitAPI or
 * MediaAPI call is forwarded unchanged to the object that kitDelegate or mediaDelegate yields from
 * get(), and its result, null or exception comes back as is. No work or state lives here beyond
 * the two delegate fields, so when and how the real object is built is up to LazyDelegateImpl.
 * MediaKitService_Register maps both interfaces to MediaKitService, so both delegates may resolve
 * to that one class.
 */
package com.prilanor.android.componentization;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Range;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.data.ValueCallback3;
import com.prilanor.android.module.api.MediaAPI;
import com.prilanor.android.module.api.MediaKitAPI;
import com.prilanor.android.module.api.RenderLevel;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;
import lib.core.base.module.entity.MediaInfo;
import lib.core.base.module.entity.SnapshotRequest;
import lib.core.base.module.entity.WatermarkListener;

public class MediaKitService_Lazy implements MediaKitAPI, MediaAPI {

    /**
     * Serves seven calls: batchSnapshots, checkoutAudioTrack, demuxVideo, getMediaInfo,
     * remakeWatermark, snapshot and writeExtras. The trailing {} makes an anonymous subclass, so
     * the MediaKitAPI type argument is recorded in its generic superclass signature and can be
     * read at run time.
     */
    public LazyDelegate<MediaKitAPI> kitDelegate = new LazyDelegateImpl<MediaKitAPI>() {};

    /**
     * Serves the other ten calls, from cleanCache to setRenderLevel. Each method calls get()
     * afresh instead of keeping the instance, and the field is public, so whatever the field holds
     * at call time is what gets used.
     */
    public LazyDelegate<MediaAPI> mediaDelegate = new LazyDelegateImpl<MediaAPI>() {};


    @WorkerThread
    @Override
    public void batchSnapshots(@NotNull String videoPath, @NotNull List<SnapshotRequest> requests, @NotNull List<String> deleteHashes, @Nullable Size2D sizeRatio, int limit, @NotNull ValueCallback<String[]> onSnapshot) {
        kitDelegate.get().batchSnapshots(videoPath, requests, deleteHashes, sizeRatio, limit, onSnapshot);
    }

    @WorkerThread
    @Override
    public void checkoutAudioTrack(@NotNull String src, @NotNull String dst, @NotNull Range<Integer> range) {
        kitDelegate.get().checkoutAudioTrack(src, dst, range);
    }

    @Override
    public long cleanCache() {
        return mediaDelegate.get().cleanCache();
    }

    /**
     * The Cancelable returned is the delegate's own, so what cancelling does is decided there. The
     * observable callback is handed over unchanged.
     */
    @NotNull
    @Override
    public Cancelable compress(@NotNull Context context, @NotNull String input, @NotNull String output, @NotNull Size2D frameSize, int duration, int maxWidth, boolean useHardware, int bitrate, int framerate, @Nullable String checksumUrl, @NotNull ValueCallback3<Integer, Float, String> observable) {
        return mediaDelegate.get().compress(context, input, output, frameSize, duration, maxWidth, useHardware, bitrate, framerate, checksumUrl, observable);
    }

    @NotNull
    @Override
    public Serializable createClipConfig(boolean flip, @Nullable Size2D bitRate, boolean animationMode, int speed, long startTime, long duration, int volume) {
        return mediaDelegate.get().createClipConfig(flip, bitRate, animationMode, speed, startTime, duration, volume);
    }

    /**
     * An IOException thrown by the delegate reaches the caller unchanged, since nothing here
     * catches or wraps it.
     */
    @WorkerThread
    @Override
    public void demuxVideo(@NotNull String mp4Path, @NotNull String aacPath) throws IOException {
        kitDelegate.get().demuxVideo(mp4Path, aacPath);
    }

    /**
     * T is inferred at the caller and passed straight to the delegate's generic method, so this
     * wrapper does no type check of its own on the future's value.
     */
    @NotNull
    @Override
    public <T extends Serializable> ActivityFuture<T> forwardVideoClip(@NotNull ViewComponent context, @NotNull String lastVideoPath, @Nullable Serializable config) {
        return mediaDelegate.get().forwardVideoClip(context, lastVideoPath, config);
    }

    @Override
    public long getCache() {
        return mediaDelegate.get().getCache();
    }

    @WorkerThread
    @NotNull
    @Override
    public MediaInfo getMediaInfo(@NotNull String uriPath) {
        return kitDelegate.get().getMediaInfo(uriPath);
    }

    @Override
    public void getWatermark(@Nullable Runnable onInitOver) {
        mediaDelegate.get().getWatermark(onInitOver);
    }

    @Override
    public boolean isSupportSHD() {
        return mediaDelegate.get().isSupportSHD();
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openCamera(@NotNull ViewComponent context, @Nullable String opTag) {
        return mediaDelegate.get().openCamera(context, opTag);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openCreateEntry(@NotNull ViewComponent context, @NotNull OpenCreateEntryParams params) {
        return mediaDelegate.get().openCreateEntry(context, params);
    }

    /**
     * Can return null, as marked. The wrapper passes that through, so callers must handle a
     * missing Cancelable.
     */
    @Nullable
    @Override
    public Cancelable remakeWatermark(@NotNull Context context, @NotNull String input, @NotNull String output, @NotNull String watermark, @NotNull String typeface, @Nullable Bitmap sticker, @Nullable WatermarkListener observable) {
        return kitDelegate.get().remakeWatermark(context, input, output, watermark, typeface, sticker, observable);
    }

    @Override
    public boolean setRenderLevel(@NotNull RenderLevel level) {
        return mediaDelegate.get().setRenderLevel(level);
    }

    /**
     * Returns null whenever the delegate does. frameTimeUs and pixelSize go through with no range
     * check here.
     */
    @WorkerThread
    @Nullable
    @Override
    public Bitmap snapshot(@NotNull String videoPath, long frameTimeUs, int pixelSize) {
        return kitDelegate.get().snapshot(videoPath, frameTimeUs, pixelSize);
    }

    @Override
    public void writeExtras(@NotNull String videoPath, @NotNull String spaceType, @NotNull String extrasJSON, @NotNull ValueCallback<String> onWritten) {
        kitDelegate.get().writeExtras(videoPath, spaceType, extrasJSON, onWritten);
    }
}
