/*
 * Queries the Android MediaStore for images, videos and audio, turns each cursor row into a
 * MediaFile, then sorts and groups the results for a listener on the main thread. A caller
 * configures a ScanThread and starts it. run() picks the SQL order from orderType and calls
 * scanImages, scanVideos or scanAudio according to scanType. It then sorts with the supplied
 * DelegatingComparator or with the thread's own compare(), and groups the files by bucket name or
 * by calendar day. The grouped map and its ordered key list are left in the thread's groups and
 * groupKeys fields, and a ScanResultTask built from the thread is posted to the main looper.
 */
package com.prilanor.android.media.content;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.collection.ArrayMap;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.media.MediaUtils;
import app.image.BitmapUtils;
import app.media.scan.MusicFolderScanner;
import app.media.scan.ScanResultTask;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MediaScanner {
    public static final Logger LOGGER = new Logger(MediaScanner.class.getSimpleName(), null);

    /**
     * Holds one scan's configuration and, after run() returns, its results. It implements a raw
     * Comparator so that it can sort MediaFile lists directly and can also be wrapped in a
     * DelegatingComparator.
     */
    public static final class ScanThread extends Thread implements Comparator {
        public Context context;
        public String selector;
        public String[] args;
        public String orderBy;
        public int scanType;
        public int assortMode;
        public int orderType;
        public boolean allInOne;
        public MediaFilter filter;
        public ScanResultListener listener;

        public boolean notifyOnMain;

        /**
         * Output of run(): group key to files. The key is a bucket name, a day timestamp string,
         * "media", or the allInOne key. In the default grouping mode only "media" is filled and
         * groupKeys stays empty.
         */
        public ArrayMap<String, ArrayList<MediaFile>> groups = new ArrayMap<>();
        /**
         * Display order of the keys in groups, built by sortedKeys() in run(). The allInOne key,
         * when added, is always placed at index 0.
         */
        public ArrayList<String> groupKeys = new ArrayList<>();
        public DelegatingComparator sorter;

        /**
         * groupCriterion is stored as assortMode: 1 groups by bucket, 2 by day, and anything else
         * yields one "media" group.
         */
        public ScanThread(Context context, String selector, String[] args, String orderBy,
                          int scanType, int groupCriterion, int orderType, boolean allInOne,
                          MediaFilter filter, DelegatingComparator sorter, ScanResultListener listener, boolean notifyOnMain) {
            // Keeps the application context rather than the caller's, so the background thread
            // does not hold on to a shorter-lived component.
            this.context = context.getApplicationContext();
            this.selector = selector;
            this.args = args;
            this.orderBy = null;
            this.scanType = scanType;
            this.assortMode = groupCriterion;
            this.orderType = orderType;
            this.allInOne = allInOne;
            this.filter = filter;
            this.listener = listener;
            this.notifyOnMain = notifyOnMain;
            this.sorter = sorter;
        }

        /**
         * Serves as the fallback order for the whole list and as the per-group order inside run().
         */
        @Override
        public int compare(Object o1, Object o2) {
            MediaFile file1 = (MediaFile) o1;
            MediaFile file2 = (MediaFile) o2;
            int result = Long.compare(file1.getExifTime(), file2.getExifTime());
            // orderType 1 sorts newest exif time first and 2 sorts oldest first. Any other value
            // compares names without case; a file with an empty name sorts ahead of named files.
            if (1 == orderType) {
                result = -result;
            } else if (2 == orderType) {
                // ascending time order
            } else {
                result = (TextUtils.isEmpty(file1.getName()) ? "" : file1.getName())
                        .compareToIgnoreCase(TextUtils.isEmpty(file2.getName()) ? "" : file2.getName());
            }
            return result;
        }

        @Override
        public final void run() {
            super.run();
            LOGGER.startTimer();
            LOGGER.debug("开始扫描... config: " + this.toString());

            // Collects every scanned file before sorting. If a query throws partway through,
            // whatever was already added is still sorted, grouped and delivered.
            ArrayList<MediaFile> files = new ArrayList<>();

            orderBy = null;
            // Turns orderType into the MediaStore ORDER BY clause: 1 is newest added first, 2 is
            // oldest first, and 3 is by display name. Any other value leaves the provider's
            // default order.
            switch (orderType) {
                case 1:
                    orderBy = MediaStore.MediaColumns.DATE_ADDED + " DESC ";
                    break;
                case 2:
                    orderBy = MediaStore.MediaColumns.DATE_ADDED + " ASC ";
                    break;
                case 3:
                    orderBy = MediaStore.MediaColumns.DISPLAY_NAME + " ASC ";
                    break;
            }

            try {
                if (1 == scanType) {
                    files.addAll(scanImages(context, selector, args, orderBy ,filter));
                } else if (2 == scanType) {
                    files.addAll(scanVideos(context, selector, args, orderBy, filter));
                } else if (3 == scanType) {
                    // Audio results are merged with the entries that MusicFolderScanner derives
                    // from them. Duplicates are dropped through List.contains, which relies on
                    // MediaFile.equals and costs a linear search per item.
                    List<MediaFile> audios = scanAudio(context, selector, args, orderBy, filter);
                    ArrayList<MediaFile> results = new ArrayList<>();
                    results.addAll(audios);
                    results.addAll(MusicFolderScanner.scanMusicFolders(audios, filter));

                    for (MediaFile file : results) {
                        if (files.contains(file)) continue;
                        files.add(file);
                    }

                    // When no comparator was supplied, audio scans wrap this thread, so the list
                    // is sorted by compare() even when orderType is 0.
                    if (null == sorter) {
                        sorter = new DelegatingComparator(this);
                    }
                } else {
                    files.addAll(scanImages(context, selector, args, orderBy, filter));
                    files.addAll(scanVideos(context, selector, args, orderBy, filter));
                }
            } catch (Exception e) {
                LOGGER.log(LoggerLevel.ERROR, e);
            } finally {
                LOGGER.logElapsed("查询媒体数据库耗时");
            }

            LOGGER.startTimer();
            // A supplied sorter always wins. Otherwise the list is re-sorted with compare() only
            // for a nonzero orderType, and for 0 it keeps the query order.
            if (null != sorter) {
                Collections.sort(files, sorter);
            } else {
                if (0 != orderType) {
                    Collections.sort(files, this);
                }
            }

            if (1 == assortMode) {
                groups = groupByBucket(files);
            } else if (2 == assortMode) {
                groups = groupByExifDate(files);
            } else {
                groups.put("media", files);
            }

            // Bucket mode: keys run in reverse string order, for example "Camera","Download"
            // becomes Download, Camera, and each bucket is re-sorted with compare().
            if (1 == assortMode) {
                groupKeys.addAll(sortedKeys(groups, null, true));
                for (String key : groupKeys) {
                    Collections.sort(groups.get(key), this);
                }

                // Prepends a synthetic group holding every scanned file, including those without a
                // bucket that groupByBucket skipped. An empty scan adds no such group.
                if (this.allInOne && !files.isEmpty()) {
                    groupKeys.add(0, "MediaScanner.allInOne");
                    Collections.sort(files, this);
                    groups.put("MediaScanner.allInOne", files);
                }
            } else if (2 == assortMode) {
                if (1 == orderType) {
                    groupKeys.addAll(sortedKeys(groups, null, true));
                    for (String key : groupKeys)
                        Collections.sort(groups.get(key), this);
                } else {
                    groupKeys.addAll(sortedKeys(groups, null, false));
                }
            }

            // No result is delivered from here unless a listener exists and notifyOnMain is true.
            // The posted task runs on the main looper, matching the @UiThread contract of
            // ScanResultListener.
            if (null != listener && notifyOnMain) {
                new Handler(Looper.getMainLooper()).post(new ScanResultTask(this));
            }

            LOGGER.logElapsed("本地相册数据排序耗时");
            LOGGER.debug("扫描完成... size--->" + files.size());
        }

        @Override
        public String toString() {
            return "ScannerThread{" +
                    "selector='" + selector + '\'' +
                    ", args=" + Arrays.toString(args) +
                    ", orderBy='" + orderBy + '\'' +
                    ", scanType=" + scanType +
                    ", assortMode=" + assortMode +
                    ", orderType=" + orderType +
                    '}';
        }
    }

    /**
     * Sorts the group keys in natural String order, taken from the "key" array that
     * DataKits.map2Array builds, and reverses them when desc is true. The comparator argument does
     * not affect the result.
     */
    public static ArrayList<String> sortedKeys(@NonNull ArrayMap<String, ArrayList<MediaFile>> groupInfo, @Nullable Comparator<String> comparator, boolean desc) {
        Map<String, ?> array = DataKits.map2Array(groupInfo, "key", "value");
        String[] copyOfArray = DataKits.castArrayType((Object[]) array.get("key"), String.class);
        Arrays.sort(copyOfArray);
        ArrayList<String> answer = new ArrayList<>(Arrays.asList(copyOfArray));
        if (desc) {
            Collections.reverse(answer);
        }
        return answer;
    }

    public static List<MediaFile> scanAudio(@NonNull Context context, @Nullable String selector, @Nullable String[] selectionArgs, @Nullable String orderBy, MediaFilter filter) {
        LOGGER.debug("scanAudio...");
        Cursor cursor = null;
        try {
            // Reads audio rows from external storage. If the query throws, the error is logged and
            // the cursor stays null, which the next check turns into an empty list.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Audio.AudioColumns._ID,
                    MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                    MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.DURATION,
                    MediaStore.Audio.AudioColumns.SIZE,
                    MediaStore.Audio.AudioColumns.DATE_ADDED,
                    MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                    MediaStore.Audio.AudioColumns.ALBUM,
                    MediaStore.Audio.AudioColumns.MIME_TYPE,
                    MediaStore.Audio.AudioColumns.TITLE,
                    MediaStore.Audio.AudioColumns.ARTIST,
            }, selector, selectionArgs, orderBy);
        } catch (Exception e) {
            LOGGER.log(LoggerLevel.ERROR, e);
        }

        if (null == cursor ) {
            LOGGER.debug("result--->null");
            // Returns an immutable empty list. Callers here only copy it with addAll, so they
            // never modify it.
            return Collections.emptyList();
        }
        final ArrayList<MediaFile> files = new ArrayList<>();

        try {
            // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
            // runs and an empty list is returned.
            cursor.moveToFirst();
            files.ensureCapacity(cursor.getCount());
            while (!cursor.isAfterLast()) {
                try {
                    int idIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
                    int nameIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
                    int durationMsIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE);
                    int albumIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
                    int createTimeIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED);
                    int modifiedTimeIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED);
                    int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.MIME_TYPE);
                    int artistIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
                    int titleIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);

                    // The file path is read as raw bytes, decoded with the platform default
                    // charset and trimmed. Rows with no path or an invalid path are skipped.
                    byte[] data = cursor.getBlob(pathIndex);
                    if (null == data || data.length == 0) {
                        // The continue still passes through the inner finally, which advances the
                        // cursor. Without that, a skipped row would repeat forever.
                        continue;
                    }
                    final String path = new String(data).trim();
                    if (!FileUtils.isValidPath(path)) {
                        continue;
                    }
                    final String id = String.valueOf(cursor.getLong(idIndex));
                    final String name = cursor.getString(nameIndex);
                    final long durationMs = cursor.getLong(durationMsIndex);
                    final long size = cursor.getLong(sizeIndex);
                    final String album = cursor.getString(albumIndex);
                    // DATE_ADDED and DATE_MODIFIED are stored in seconds and converted to
                    // milliseconds, for example 1500 becomes 1,500,000.
                    final long createTime = cursor.getLong(createTimeIndex) * 1000;
                    final long modifiedTime = cursor.getLong(modifiedTimeIndex) * 1000;
                    final String mimeType = cursor.getString(mimeTypeIndex);
                    final String artist = cursor.getString(artistIndex);
                    final String title = cursor.getString(titleIndex);

                    // Audio entries are built with type code 4 and zero width and height. The
                    // modified time is passed twice, in both time slots after createTime.
                    MediaFile file = new MediaFile(id, name, path, album,
                            4, size, 0, 0, durationMs, createTime, modifiedTime, modifiedTime,
                            mimeType, 0D, 0D, 0, artist, title);
                    // A null filter keeps every valid row. Otherwise only rows for which onFilter
                    // returns true are kept.
                    if (null != filter) {
                        if (filter.onFilter(file))
                            files.add(file);
                    } else {
                        files.add(file);
                    }
                } finally {
                    cursor.moveToNext();
                }
            }
        } finally {
            // The cursor is closed even if row handling throws, and that exception then propagates
            // to the caller.
            cursor.close();
        }

        LOGGER.debug("result--->" + files.size());
        return files;
    }

    public static List<MediaFile> scanImages(@NonNull Context context, @Nullable String selector, @Nullable String[] args, @Nullable String orderBy, MediaFilter filter) {
        LOGGER.debug("scanImage...");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE,
                    MediaStore.Images.Media.ORIENTATION,
            }, selector, args, orderBy);
        } catch (Exception e) {
            LOGGER.log(LoggerLevel.ERROR, e);
        }
        if (null == cursor) {
            LOGGER.debug("result--->null");
            return Collections.emptyList();
        }
        final ArrayList<MediaFile> files = new ArrayList<>();
        try {
            cursor.moveToFirst();
            files.ensureCapacity(cursor.getCount());
            while (!cursor.isAfterLast()) {
                try {
                    int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    int createTimeIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    int modifiedTimeIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                    int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                    int latIndex = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
                    int lngIndex = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
                    int orientationIndex = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);

                    // Same path rules as in scanAudio: an empty or invalid path skips the row, and
                    // the finally still moves the cursor on.
                    byte[] data = cursor.getBlob(pathIndex);
                    if (null == data || data.length == 0) {
                        continue;
                    }
                    final String path = new String(data).trim();
                    if (!FileUtils.isValidPath(path)) {
                        continue;
                    }
                    final String id = String.valueOf(cursor.getLong(idIndex));
                    final String name = cursor.getString(nameIndex);
                    int width = cursor.getInt(widthIndex);
                    int height = cursor.getInt(heightIndex);
                    final long size = cursor.getLong(sizeIndex);
                    final long createTime = cursor.getLong(createTimeIndex) * 1000;
                    final long modifiedTime = cursor.getLong(modifiedTimeIndex) * 1000;
                    final String bucket = cursor.getString(bucketIndex);
                    final String mimeType = cursor.getString(mimeTypeIndex);
                    final double lat = cursor.getDouble(latIndex);
                    final double lng = cursor.getDouble(lngIndex);
                    final int orientation = cursor.getInt(orientationIndex);

                    // A zero width or height in the database triggers decoding the size from the
                    // file itself. The row is kept only if both resulting dimensions are positive,
                    // so unreadable images are dropped.
                    if (width * height==0) {
                        Size2D scale = BitmapUtils.readSize(path);
                        width = scale.getWidth();
                        height = scale.getHeight();
                    }
                    if (width > 0 && height> 0) {
                        // Images are built with type code 1, zero duration and empty artist and
                        // title. They carry the stored latitude, longitude and orientation.
                        MediaFile file = new MediaFile(id, name, path, bucket,
                                1, size, width, height, 0L, createTime, modifiedTime, modifiedTime,
                                mimeType, lat, lng, orientation, "", "");
                        if (null != filter) {
                            if (filter.onFilter(file))
                                files.add(file);
                        } else {
                            files.add(file);
                        }
                    }
                } finally {
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }

        LOGGER.debug("result--->" + files.size());
        return files;
    }

    public static List<MediaFile> scanVideos(@NonNull Context context, @Nullable String selector, @Nullable String[] args, @Nullable String orderBy, MediaFilter filter) {
        LOGGER.debug("scanVideo...");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.LATITUDE,
                    MediaStore.Video.Media.LONGITUDE,
            }, selector, args, orderBy);
        } catch (Exception e) {
            LOGGER.log(LoggerLevel.ERROR, e);
        }

        if (null == cursor) {
            LOGGER.debug("result--->null");
            return Collections.emptyList();
        }
        final ArrayList<MediaFile> files = new ArrayList<>();
        try {
            cursor.moveToFirst();
            files.ensureCapacity(cursor.getCount());
            while (!cursor.isAfterLast()) {
                try {
                    int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int nameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int widthIndex = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
                    int heightIndex = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
                    int durationMsIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int createTimeIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int modifiedTimeIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);
                    int bucketIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                    int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                    int latIndex = cursor.getColumnIndex(MediaStore.Video.Media.LATITUDE);
                    int lngIndex = cursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE);

                    byte[] data = cursor.getBlob(pathIndex);
                    if (null == data || data.length == 0) {
                        continue;
                    }
                    final String path = new String(data).trim();
                    if (!FileUtils.isValidPath(path)) {
                        continue;
                    }
                    final String id = String.valueOf(cursor.getLong(idIndex));
                    final String name = cursor.getString(nameIndex);
                    long durationMs = cursor.getLong(durationMsIndex);
                    int width = cursor.getInt(widthIndex);
                    int height = cursor.getInt(heightIndex);
                    // A video whose duration, width and height are all zero in the database is
                    // treated as unusable and skipped before any file probing.
                    if (durationMs == 0 && width == 0 && height == 0) {
                        continue;
                    }
                    final long size = cursor.getLong(sizeIndex);
                    final long createTime = cursor.getLong(createTimeIndex) * 1000;
                    final long modifiedTime = cursor.getLong(modifiedTimeIndex) * 1000;
                    final String bucket = cursor.getString(bucketIndex);
                    String mimeType = cursor.getString(mimeTypeIndex);
                    final double lat = cursor.getDouble(latIndex);
                    final double lng = cursor.getDouble(lngIndex);

                    // The duration is probed from the file only when the row has positive
                    // dimensions and size but no duration. This avoids opening files for every
                    // row.
                    if (durationMs == 0 && width > 0 && height > 0 && size > 0) {
                        durationMs = MediaUtils.getDurationMs(path);
                    }
                    // A missing dimension is filled by probing the video file. Unlike images, the
                    // video is kept even if the probed size is still zero.
                    if (width==0 || height==0) {
                        Size2D scale = MediaUtils.getVideoSize(path);
                        width = scale.getWidth();
                        height = scale.getHeight();
                    }

                    // If MediaStore has no MIME type, it is derived from the path.
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = MediaUtils.getMimeType(path);
                    }

                    // Videos are built with type code 2 and orientation 0, and their duration may
                    // have come from probing.
                    final MediaFile file = new MediaFile(id, name, path, bucket,
                            2, size, width, height, durationMs, createTime, modifiedTime, modifiedTime, mimeType, lat, lng, 0, "", "");
                    if (null != filter) {
                        if (filter.onFilter(file))
                            files.add(file);
                    } else {
                        files.add(file);
                    }
                } finally {
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        LOGGER.debug("result--->" + files.size());
        return files;
    }

    /**
     * Groups files by bucket name, keeping each bucket's files in source order. Files with a null
     * or empty bucket are left out of every group.
     */
    public static synchronized ArrayMap<String, ArrayList<MediaFile>> groupByBucket(@NonNull List<MediaFile> source) {
        ArrayMap<String, ArrayList<MediaFile>> group = new ArrayMap<>();
        for (MediaFile media : source) {
            if (TextUtils.isEmpty(media.getBucket())) continue;
            ArrayList<MediaFile> bucketGroup;
            if (!group.containsKey(media.getBucket())) {
                bucketGroup = new ArrayList<>();
                group.put(media.getBucket(), bucketGroup);
            } else {
                bucketGroup = group.get(media.getBucket());
            }
            bucketGroup.add(media);
        }
        return group;
    }

    /**
     * Groups files by the calendar day of their exif time, with the day read in the default time
     * zone. The key is that day's millisecond timestamp as a string.
     */
    public static ArrayMap<String, ArrayList<MediaFile>> groupByExifDate(@NonNull List<MediaFile> source) {
        ArrayMap<String, ArrayList<MediaFile>> group = new ArrayMap<>();

        Calendar source_c = Calendar.getInstance();
        // target_c starts at the current time. set(year, month, day) keeps its hour, minute and
        // second, and only the milliseconds are cleared. Within one call every file from the same
        // day therefore maps to the same key.
        Calendar target_c = Calendar.getInstance(Locale.ROOT);

        ArrayList<MediaFile> dateGroup;
        String dateKey;

        for (MediaFile media : source) {
            source_c.setTimeInMillis(media.getExifTime());
            target_c.set(source_c.get(Calendar.YEAR), source_c.get(Calendar.MONTH), source_c.get(Calendar.DAY_OF_MONTH));
            target_c.set(Calendar.MILLISECOND, 0);
            dateKey = String.valueOf(target_c.getTimeInMillis());
            dateGroup = group.get(dateKey);
            if (null == dateGroup) {
                dateGroup = new ArrayList<>();
                group.put(dateKey, dateGroup);
            }
            dateGroup.add(media);
        }

        return group;
    }

    /**
     * Receives the grouped files and their ordered keys. It is called on the main thread.
     */
    public interface ScanResultListener {
        @UiThread
        void onResult(ArrayMap<String, ArrayList<MediaFile>> files, ArrayList<String> groupKeys);
    }

    /**
     * Decides for each built MediaFile whether it is kept, where true means keep. The scan methods
     * call it only after a row has passed their own path and size checks.
     */
    public interface MediaFilter extends Serializable {
        boolean onFilter(@NonNull MediaFile file);
    }

    /**
     * Adapts a typed Comparator<MediaFile> to the raw Comparator that run() sorts with. Comparing
     * anything other than a MediaFile throws ClassCastException.
     */
    public static class DelegatingComparator implements Comparator {

        public Comparator<MediaFile> delegate;

        public DelegatingComparator(Comparator<MediaFile> delegate) {
            this.delegate = delegate;
        }

        @Override
        public int compare(Object o1, Object o2) {
            MediaFile file1 = (MediaFile) o1;
            MediaFile file2 = (MediaFile) o2;
            return delegate.compare(file1, file2);
        }
    }
}
