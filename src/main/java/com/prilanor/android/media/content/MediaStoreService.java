/*
 * Keeps static lists of the device's images, videos and audio files filled from MediaStore and
 * refreshes them when the media store changes. scheduleScan starts the service on demand and sends
 * each scan request to a static queue, a per-instance list or the service's handler thread,
 * depending on how far the service has started. onCreate builds three handler threads. Each start
 * command posts a message whose handling scans images and videos inline, posts the audio scan,
 * registers content observers and then runs the held requests. The observers rescan shortly after
 * a change and poll on a timer until onDestroy clears keepPolling and quits the threads.
 */
package com.prilanor.android.media.content;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.media.scan.MusicFolderScanner;
import app.media.scan.PostTask;
import app.media.scan.SafeTaskRunnable;
import app.media.scan.ScanTask;
import app.media.scan.UriMediaFilter;
import app.player.task.DispatchQueue;
import app.player.task.HandlerThreads;
import app.util.strings.MessageFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaStoreService extends Service {

    /**
     * Set in the constructor and cleared in onDestroy; scheduleScan reads it under the class lock
     * to pick where a request goes.
     */
    public static MediaStoreService instance;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Logger logger = new Logger(MediaStoreService.class.getSimpleName(), null);

    /**
     * Shared results, replaced in place by the scan methods while holding each list's own monitor,
     * so readers should lock the same list.
     */
    public static final List<MediaFile> images = new ArrayList<>();
    public static final List<MediaFile> videos = new ArrayList<>();
    public static final List<MediaFile> audios = new ArrayList<>();

    public static boolean scanning = false;

    public static final MediaScanner.MediaFilter mediaFilter = UriMediaFilter.INSTANCE;


    public final String threadName = "MediaStore";
    public volatile Looper looper;
    /**
     * Built in onCreate on the MediaStore looper; onStart sends to it, and the image and video
     * observers are handed it, so their change callbacks arrive on this thread.
     */
    public volatile ServiceHandler handler;
    /**
     * Thread where image and video rescans and their 30 second polls run after the first inline
     * scan.
     */
    public volatile Handler scanHandler;

    // Holds scan requests made before a service instance exists.
    public static final DispatchQueue pending = new DispatchQueue(null, true);

    public MediaStoreService() {
        // The instance is published before the queue is drained, so scheduleScan calls after this
        // point go to pendingTasks or the handler instead of the static queue.
        instance = this;
        pending.drain();
    }


    public static void scheduleScan(@NonNull final Context context, @Nullable final Handler hostHandler, final boolean fast, final int mediaType, final int groupType, final int sortType, final MediaScanner.MediaFilter mediaFilter, final MediaScanner.DelegatingComparator comparator, final MediaScanner.ScanResultListener listener) {
        synchronized (MediaStoreService.class) {
            // The service is started only when no instance exists and nothing is queued yet; a
            // non-empty queue means an earlier call already started it. If starting throws, this
            // request is dropped and never queued.
            if (null == instance && pending.tasks.isEmpty()) {
                try {
                    context.startService(new Intent(context, MediaStoreService.class));
                } catch (Exception e) {
                    logger.log(LoggerLevel.ERROR, e);
                    return;
                }
            }
        }

        ScanTask scanTask = new ScanTask(listener, fast, mediaType, groupType, sortType, mediaFilter, null, hostHandler);
        synchronized (MediaStoreService.class) {
            MediaStoreService service = instance;
            // No instance yet: queue for the constructor's drain. Instance but no handler, between
            // construction and onCreate: hold in pendingTasks until onHandleIntent. Otherwise post
            // to the service thread.
            if (null == service) {
                PostTask postTask = new PostTask(scanTask);
                pending.tasks.add(postTask);
            } else {
                SafeTaskRunnable runnable = new SafeTaskRunnable(service, scanTask);
                if (null == service.handler) {
                    service.pendingTasks.add(runnable);
                } else {
                    service.handler.post(runnable);
                }
            }
        }
    }

    /**
     * Calls onHandleIntent once for each message onStart sends, on the looper it was built with.
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            final Intent intent = (Intent) msg.obj;
            onHandleIntent();
        }
    }

    /**
     * Filled only while handler is still null; run inline at the end of onHandleIntent, after the
     * first image and video scans, so those tasks see filled lists.
     */
    public List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Read in every observer's finally block; once onDestroy sets it false, no further poll is
     * posted.
     */
    public boolean keepPolling = true;
    private volatile Handler audioHandler;
    /**
     * Kept so onDestroy can unregister every observer that onHandleIntent registered.
     */
    private final List<ContentObserver> registered = Collections.synchronizedList(new ArrayList<ContentObserver>());

    @WorkerThread
    public void onHandleIntent() {
        logger.error("----------- onHandleIntent start -----------");

        try {
            logger.error("new ImagesObserver");
            // Images are scanned inline on this thread before registration, so the list is already
            // filled when held requests run below.
            ImagesObserver imagesObserver = new ImagesObserver(handler);
            logger.error("imagesObserver.run() start");
            imagesObserver.run();
            logger.error("imagesObserver.run() end");
            logger.error("registerContentObserver imagesObserver start");
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, imagesObserver);
            registered.add(imagesObserver);
            logger.error("registerContentObserver imagesObserver end");
        } catch (Exception e) {
            logger.error("图片库扫描+注册内容提供者异常：");
            logger.log(LoggerLevel.ERROR, e);
        }

        try {
            logger.error("new VideosObserver");
            VideosObserver videosObserver = new VideosObserver(handler);
            logger.error("videosObserver.run() start");
            videosObserver.run();
            logger.error("videosObserver.run() end");
            logger.error("registerContentObserver videosObserver start");
            getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, videosObserver);
            registered.add(videosObserver);
            logger.error("registerContentObserver videosObserver end");
        } catch (Exception e) {
            logger.error("视频库扫描+注册内容提供者异常：");
            logger.log(LoggerLevel.ERROR, e);
        }

        try {
            logger.error("new AudiosObserver");
            // Unlike images and videos, the audio scan is posted to its own thread instead of
            // running inline, so onHandleIntent does not wait for it.
            AudiosObserver audiosObserver = new AudiosObserver(audioHandler);
            logger.error("audiosObserver.start() start");
            // Removing first keeps a single audio scan chain.
            audiosObserver.handler.removeCallbacksAndMessages(null);
            audiosObserver.handler.post(audiosObserver);
            logger.error("audiosObserver.start() end");
            logger.error("registerContentObserver audiosObserver start");
            getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, false, audiosObserver);
            registered.add(audiosObserver);
            logger.error("registerContentObserver audiosObserver end");
        } catch (Exception e) {
            logger.log(LoggerLevel.ERROR, e);
        }

        logger.error("flush start");
        // Runs on this thread after the image and video lists are filled; the audio scan may still
        // be in progress.
        for (Runnable runner : pendingTasks) {
            runner.run();
        }
        pendingTasks.clear();
        logger.error("flush end");

        logger.error("----------- onHandleIntent end -----------");
    }

    // Rescans shortly after a change and keeps polling while keepPolling is set.
    public class ImagesObserver extends ContentObserver implements Runnable {

        public ImagesObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            logger.error(MessageFormatter.concatUri("ImagesObserver: onChange-->", uri));
            // Debounces bursts: each change cancels any pending scan or poll of this observer and
            // reschedules it, so changes at 0 and 2000 ms give one scan at about 5333 ms.
            scanHandler.removeCallbacks(this);
            scanHandler.postDelayed(this, 3333);
        }

        @Override
        public void run() {
            try {
                MediaStoreService.this.scanImages();
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            } finally {
                // Reposted even after a failed scan, so polling continues every 30 seconds until
                // keepPolling is cleared.
                if (keepPolling) {
                    scanHandler.postDelayed(this, 30000);
                }
            }
        }
    }

    public class VideosObserver extends ContentObserver implements Runnable {

        public VideosObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            logger.error(MessageFormatter.concatUri("VideosObserver: onChange-->", uri));
            scanHandler.removeCallbacks(this);
            scanHandler.postDelayed(this, 3333);
        }

        @Override
        public void run() {
            try {
                MediaStoreService.this.scanVideos();
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            } finally {
                if (keepPolling) {
                    scanHandler.postDelayed(this, 30000);
                }
            }
        }
    }

    public class AudiosObserver extends ContentObserver implements Runnable {

        public final Handler handler;

        public AudiosObserver(Handler handler) {
            super(handler);
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            logger.error(MessageFormatter.concatUri("AudiosObserver: onChange-->", uri));
            this.handler.removeCallbacks(this);
            this.handler.postDelayed(this, 3333);
        }

        @Override
        public void run() {
            try {
                MediaStoreService.this.scanAudios();
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            } finally {
                if (keepPolling) {
                    // Audio polls every 300000 ms, five minutes, ten times less often than images
                    // and videos.
                    handler.postDelayed(this, 300000);
                }
            }
        }
    }

    @WorkerThread
    public final void scanImages() {
        logger.startTimer();
        // The DATE_ADDED order from the query is replaced by the sort below, which orders by EXIF
        // time, newest first.
        List<MediaFile> temp = MediaScanner.scanImages(this, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC ", mediaFilter);
        synchronized (images) {
            // The scan runs outside the lock; only the clear-add-sort-group step holds it, so
            // readers see either the old or the new full list.
            images.clear();
            images.addAll(temp);
            Collections.sort(images, new MediaFileComparator(1, null));
            MediaScanner.groupByBucket(images);
            MediaScanner.groupByExifDate(images);
        }
        logger.logElapsed("扫描图片数据库");
    }

    @WorkerThread
    public final void scanVideos() {
        logger.startTimer();
        List<MediaFile> temp = MediaScanner.scanVideos(this, null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC ", mediaFilter);
        synchronized (videos) {
            videos.clear();
            videos.addAll(temp);
            Collections.sort(videos, new MediaFileComparator(1, null));
            MediaScanner.groupByBucket(videos);
            MediaScanner.groupByExifDate(videos);
        }
        logger.logElapsed("扫描视频数据库");
    }

    @WorkerThread
    public final void scanAudios() {
        logger.startTimer();
        List<MediaFile> temp = MediaScanner.scanAudio(this, null, null, MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC " , mediaFilter);
        // Extra files found by the music folder scanner are appended to the MediaStore results
        // before the shared sort.
        List<MediaFile> temp2 = MusicFolderScanner.scanMusicFolders(temp, mediaFilter);
        synchronized (audios) {
            audios.clear();
            audios.addAll(temp);
            audios.addAll(temp2);
            // Sort type 3 falls to the name branch of the comparator, so audio is ordered by name
            // ignoring case.
            Collections.sort(audios, new MediaFileComparator(3, null));
            MediaScanner.groupByBucket(audios);
            MediaScanner.groupByExifDate(audios);
        }
        logger.logElapsed("扫描音频数据库");
    }

    // Sort type 1: newest first, 2: oldest first, any other value: by name.
    public static class MediaFileComparator implements Comparator {

        public int sortType;

        /**
         * Only sortType is kept; the second argument is not stored.
         */
        public MediaFileComparator(int sortType, SafeTaskRunnable this0) {
            this.sortType = sortType;
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            MediaFile task = (MediaFile) arg0;
            MediaFile dest = (MediaFile) arg1;
            // Long.compare avoids the overflow a subtraction of two long times could hit when cast
            // to int.
            int result = Long.compare(task.getExifTime(), dest.getExifTime());
            if (1 == sortType) {
                // Negated for newest first: times 100 and 200 give -1, flipped to 1, so 200 sorts
                // ahead.
                result = -result;
            } else if (2 != sortType) {
                // A file with an empty name sorts ahead of named files.
                result = (TextUtils.isEmpty(task.getName()) ? "" : task.getName())
                        .compareToIgnoreCase(TextUtils.isEmpty(dest.getName()) ? "" : dest.getName());
            }
            return result;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        logger.error("----------- onBind intent = " + intent);
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.error("----------- onCreate -----------");
        // Runs before any start callback, so handler exists when onStart sends to it.
        looper = HandlerThreads.newLooper(threadName);
        handler = new ServiceHandler(looper);
        scanHandler = HandlerThreads.newHandler("media_scanner");
        audioHandler = HandlerThreads.newHandler("audio_handler");
    }

    @Override
    public void onDestroy() {
        logger.error("----------- onDestroy -----------");
        // Cleared first, so a scan finishing during teardown does not repost itself.
        keepPolling = false;
        // Iterating a synchronized list needs its own lock held, or a concurrent add could break
        // the loop.
        synchronized (registered) {
            for (ContentObserver observer : registered) {
                getContentResolver().unregisterContentObserver(observer);
            }
            registered.clear();
        }
        HandlerThreads.quit(looper);
        HandlerThreads.quit(scanHandler.getLooper());
        HandlerThreads.quit(audioHandler.getLooper());
        // Cleared last, so the next scheduleScan starts a new service.
        instance = null;
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        logger.error(MessageFormatter.concatStringWithInt("----------- onStart startId = ", startId));
        // arg1 and obj carry startId and the intent to ServiceHandler.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        logger.error(MessageFormatter.concatStringIntStringInt("----------- onStartCommand flags = ", flags, ", startId = ", startId));
        onStart(intent, startId);
        // Asks the system to recreate the service if it is killed, without guaranteeing the intent
        // is delivered again.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logger.error("----------- onUnbind intent = " + intent);
        return super.onUnbind(intent);
    }
}
