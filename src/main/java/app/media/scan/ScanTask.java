/*
 * Builds a filtered, grouped and sorted view of the media store's lists and posts it to a
 * listener. Empty image and video lists are filled on this thread first. If no audio scan is
 * running and audios are empty, the task submits ReadyNotifier to the pool and waits up to one
 * second for it. It then copies the chosen lists, filters them, and groups them by bucket, by EXIF
 * date or into one "media" group, sorting along the way. The result goes out as a ScanListTask on
 * the given handler or the main handler. Because it blocks its thread while scanning and polling,
 * it belongs on a worker thread.
 */
package app.media.scan;

import android.os.Handler;
import android.os.SystemClock;

import androidx.collection.ArrayMap;

import app.log2.Logger;
import app.player.task.CompletionFlagTask;
import app.player.task.HandlerThreads;
import app.player.task.ThreadPools;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ObjectBox;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.media.content.MediaStoreService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ScanTask implements Runnable {

    public final MediaScanner.ScanResultListener listener;
    /**
     * Used only with bucket grouping, where it adds an all-in-one group at the front holding every
     * filtered file.
     */
    public final boolean includeAll;
    /**
     * 1 selects images, 2 videos and 3 audios; any other value mixes images and videos, without
     * audios.
     */
    public final int mediaType;
    /**
     * 1 groups by bucket and 2 by EXIF date; any other value gives a single "media" group.
     */
    public final int groupMode;
    /**
     * Feeds the default comparator; with EXIF grouping, 1 also sorts the files inside each date
     * group.
     */
    public final int sortMode;
    public final MediaScanner.MediaFilter filter;
    /**
     * When null, a comparator is built from sortMode in run().
     */
    public final MediaScanner.DelegatingComparator comparator;
    /**
     * When null, the result is posted to the service's main handler.
     */
    public final Handler callbackHandler;

    public ScanTask(MediaScanner.ScanResultListener listener,
                    boolean includeAll,
                    int mediaType,
                    int groupMode,
                    int sortMode,
                    MediaScanner.MediaFilter filter,
                    MediaScanner.DelegatingComparator comparator,
                    Handler callbackHandler) {
        this.listener = listener;
        this.includeAll = includeAll;
        this.mediaType = mediaType;
        this.groupMode = groupMode;
        this.sortMode = sortMode;
        this.filter = filter;
        this.comparator = comparator;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public final void run() {
        MediaScanner.ScanResultListener listener = this.listener;
        boolean includeAll = this.includeAll;
        int mediaType = this.mediaType;
        int groupMode = this.groupMode;
        int sortMode = this.sortMode;
        MediaScanner.MediaFilter filter = this.filter;
        MediaScanner.DelegatingComparator comparator = this.comparator;
        Handler callbackHandler = this.callbackHandler;
        Handler mainHandler = MediaStoreService.mainHandler;

        // Without a listener nothing is scanned, sorted or posted.
        if (listener == null) {
            return;
        }
        MediaStoreService instance = MediaStoreService.instance;
        // 媒体数据未扫描时，同步处理
        if (MediaStoreService.images.isEmpty()) {
            instance.scanImages();
        }
        if (MediaStoreService.videos.isEmpty()) {
            instance.scanVideos();
        }
        // Audio is scanned here only when no scan is in progress; otherwise the current audio list
        // is used as is, even if it is still empty.
        if (!MediaStoreService.scanning && MediaStoreService.audios.isEmpty()) {
            ReadyNotifier notifier = ReadyNotifier.INSTANCE;
            Logger threadLogger = HandlerThreads.logger;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ObjectBox<Boolean> box = new ObjectBox<>(Boolean.FALSE);
            ThreadPools.execute2(new CompletionFlagTask(notifier, box));
            // Wait up to one second for the audio scan to finish
            while (!box.unbox()) {
                if (SystemClock.elapsedRealtime() - elapsedRealtime >= 1000) {
                    break;
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    // keep polling until the timeout
                }
            }
        }
        MediaStoreService.logger.error("sortData start");
        Logger logger = Logger.ofTag("scanMediaLib");
        logger.startTimer();
        ArrayList<String> groupKey = new ArrayList<>();
        // A supplied comparator is used unchanged, and sortMode then affects only the EXIF branch.
        if (comparator == null) {
            comparator = new MediaScanner.DelegatingComparator(new MediaStoreService.MediaFileComparator(sortMode, null));
        }
        ArrayMap<String, ArrayList<MediaFile>> data = new ArrayMap<>();
        // A new list, so filtering and in-place sorting never change the service's shared lists.
        ArrayList<MediaFile> dataPrimitive = new ArrayList<>();

        if (1 == mediaType) {
            dataPrimitive.addAll(MediaStoreService.images);
        } else if (2 == mediaType) {
            dataPrimitive.addAll(MediaStoreService.videos);
        } else if (3 == mediaType) {
            dataPrimitive.addAll(MediaStoreService.audios);
        } else {
            dataPrimitive.addAll(MediaStoreService.images);
            dataPrimitive.addAll(MediaStoreService.videos);
        }

        if (null != filter) {
            // Filtering comes before grouping, so every group and the all-in-one list contain only
            // accepted files.
            for (Iterator<MediaFile> iter = dataPrimitive.iterator(); iter.hasNext(); ) {
                if (!filter.onFilter(iter.next())) {
                    iter.remove();
                }
            }
        }

        if (1 == groupMode) {
            data = MediaScanner.groupByBucket(dataPrimitive);
            // Bucket keys come back already sorted, and each group is then sorted with the
            // comparator; requireNonNull relies on every returned key being present in the map.
            groupKey.addAll(MediaScanner.sortedKeys(data, null, true));
            for (String key : groupKey) {
                Collections.sort(Objects.requireNonNull(data.get(key)), comparator);
            }
            // The all-in-one key goes to index 0 and reuses dataPrimitive, sorted in place; it is
            // left out when the filter leaves nothing.
            if (includeAll && !dataPrimitive.isEmpty()) {
                groupKey.add(0, "MediaScanner.allInOne");
                Collections.sort(dataPrimitive, comparator);
                data.put("MediaScanner.allInOne", dataPrimitive);
            }
        } else if (2 == groupMode) {
            data = MediaScanner.groupByExifDate(dataPrimitive);
            // With sortMode 1 each date group is sorted; otherwise the keys are ordered with the
            // flag false, and the files stay in the order groupByExifDate produced.
            if (1 == sortMode) {
                groupKey.addAll(MediaScanner.sortedKeys(data, null, true));
                for (String key : groupKey) {
                    Collections.sort(Objects.requireNonNull(data.get(key)), comparator);
                }
            } else {
                groupKey.addAll(MediaScanner.sortedKeys(data, null, false));
            }
        } else {
            // Fallback: one "media" group holding all files in comparator order, added even when
            // the list is empty.
            Collections.sort(dataPrimitive, comparator);
            data.put("media", dataPrimitive);
            groupKey.add("media");
        }

        logger.logElapsed("排序耗时");
        MediaStoreService.logger.error("sortData end");

        // The map and key list travel together; ScanListTask casts them back to their types.
        KeyValuePair<ArrayMap<String, ArrayList<MediaFile>>, ArrayList<String>> result = new KeyValuePair<>(data, groupKey);
        ScanListTask task = new ScanListTask(listener, result);
        // The listener runs on the caller's handler when one is given, otherwise on the service's
        // main handler.
        if (null != callbackHandler) {
            callbackHandler.post(task);
        } else {
            MediaStoreService.mainHandler.post(task);
        }
    }
}
