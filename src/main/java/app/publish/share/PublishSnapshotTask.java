/*
 * Builds one VideoSegment per video path and asks the media kit to snapshot them and the images at
 * the configured filter frequency into the temp directory. It then blocks until
 * SnapshotResultCollector opens the latch, and replaces the delegate's upload paths with the
 * collected results. Because run() waits on the latch, it must run on a thread that is allowed to
 * block.
 */
package app.publish.share;

import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.MediaKitAPI;

import selnelio.medialib.module.publish.delegate.PublishDelegate;

import app.cache.MediaFileManager;
import app.media.api.VideoSegment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;

public final class PublishSnapshotTask implements Runnable {


    public final PublishDelegate delegate;

    @Override
    public final void run() {
        String temp = MediaFileManager.get("temp");
        List<String> videoList = delegate.getMedia().getVideoPathList();
        // The video list's size becomes the initial capacity, with one slot per path.
        ArrayList<VideoSegment> segments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(videoList, 10));
        for (String path : videoList) {
            // Every segment starts at 0 and gets the same duration, read from the media's single
            // video info.
            long duration = delegate.getMedia().getVideoInfo().durationMs;
            segments.add(new VideoSegment(path, 0L, duration));
        }
        List<String> images = delegate.getMedia().getImagePathList();
        ConfigAPI configApi = delegate.getConfigApi();
        Objects.requireNonNull(configApi);
        int frequency = configApi.getConfig().short_video_filter_frequency;
        List list = new LinkedList();
        // A count of 1 means the first onComplete call releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        MediaKitAPI mediaKitApi = delegate.getMediaKitApi();
        Objects.requireNonNull(mediaKitApi);
        mediaKitApi.batchSnapshots(temp, segments, images, null, frequency, new SnapshotResultCollector(list, latch));
        try {
            // If interrupted, the wait ends and the previous upload paths are kept.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so code further up the thread can still see it.
            Thread.currentThread().interrupt();
            return;
        }
        // Clearing before adding leaves exactly the snapshot results, and only after the latch has
        // opened.
        delegate.getUploadPaths().clear();
        delegate.getUploadPaths().addAll(list);
    }

    public PublishSnapshotTask(PublishDelegate publishDelegate) {
        delegate = publishDelegate;
    }
}
