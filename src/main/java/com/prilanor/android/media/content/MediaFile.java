/*
 * Models one media file, either from stored fields or by probing the file at a path, and answers
 * filter and kind checks against those fields. The path constructors take name and bucket from the
 * path and call probe. probe reads size and times from the file and takes a mime type from
 * MediaUtils, falling back to the extension. By the mime prefix it sets type and fills dimensions
 * or duration. createMediaFile runs that probing on a new thread. Equality and hashing use uri
 * alone, so the mutable cover, matted, shot, rotation and dimension fields never affect them.
 */
package com.prilanor.android.media.content;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.data.ValueCallback;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import app.image.BitmapUtils;
import app.media.MediaUtils;

/**
 * One picture, video or audio file as the album, the scanners and the editors see it. type is 1
 * for an image, 2 for a video and 4 for audio (see MediaScanner); uri is the file's path. Two
 * MediaFiles are equal when their uris are.
 */
public class MediaFile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kind codes stored in type; 0 is none of them, as for a missing or unrecognised file.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 4;

    private String id;
    private String name;
    private String uri;
    private String bucket;
    private int type;
    private long size;
    private int width;
    private int height;
    private long duration;
    private long createTime;
    private long modifiedTime;
    private long exifTime;
    private String mimeType;
    private double latitude;
    private double longitude;
    private int rotation;
    private String artist;
    private String title;

    private String cover;
    private boolean matted;
    private boolean shot;

    public MediaFile(String id, String name, String uri, String bucket, int type, long size,
                     int width, int height, long duration, long createTime, long modifiedTime,
                     long exifTime, String mimeType, double latitude, double longitude,
                     int rotation, String artist, String title) {
        this.id = id;
        this.name = name;
        this.uri = uri;
        this.bucket = bucket;
        this.type = type;
        this.size = size;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.createTime = createTime;
        this.modifiedTime = modifiedTime;
        this.exifTime = exifTime;
        this.mimeType = mimeType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.rotation = rotation;
        this.artist = artist;
        this.title = title;
    }

    /**
     * Reads the file at uri: kind, byte size, dimensions, duration and rotation. A missing file
     * gives a MediaFile with only the uri and name.
     */
    public MediaFile(@NonNull String uri) {
        // The id is the decimal form of the uri's String hash, so the same path always gets the
        // same id.
        this(String.valueOf(uri.hashCode()), uri);
    }

    public MediaFile(String id, @NonNull String uri) {
        this.id = id;
        this.uri = uri;
        File file = new File(uri);
        this.name = file.getName();
        File parent = file.getParentFile();
        // For "/sdcard/DCIM/Camera/a.jpg" the name is "a.jpg" and the bucket "Camera"; a bare name
        // with no directory gets an empty bucket.
        this.bucket = parent != null ? parent.getName() : "";
        this.artist = "";
        this.title = "";
        // probe reads this.uri, so uri must be assigned before this call.
        probe(file);
    }

    /**
     * A copy of source that points at uri (a copied file of the same content).
     */
    public MediaFile(@NonNull String uri, @NonNull MediaFile source) {
        // Every field but the name comes from source; the name follows the new uri. cover, matted
        // and shot are copied below because the full constructor does not take them.
        this(source.id, new File(uri).getName(), uri, source.bucket, source.type, source.size,
                source.width, source.height, source.duration, source.createTime,
                source.modifiedTime, source.exifTime, source.mimeType, source.latitude,
                source.longitude, source.rotation, source.artist, source.title);
        this.cover = source.cover;
        this.matted = source.matted;
        this.shot = source.shot;
    }

    public static MediaFile emptyMediaFile() {
        // Type 0 is none of the kind codes, so isSupported and verifyFileType return false for it.
        return new MediaFile("", "", "", "", 0, 0L, 0, 0, 0L, 0L, 0L, 0L, "", 0D, 0D, 0, "", "");
    }

    /**
     * Reads the file on a worker thread and hands the MediaFile to callback there; null when the
     * path is empty or the file does not exist.
     */
    public static void createMediaFile(@Nullable final String path, @NonNull final ValueCallback<MediaFile> callback) {
        // Each call starts a new thread, and callback runs on that thread rather than the
        // caller's.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaFile file = null;
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    file = new MediaFile(path);
                }
                // Reached with null when path is empty or no file exists there.
                callback.onComplete(file);
            }
        }, "MediaFile-create");
        thread.start();
    }

    private void probe(File file) {
        // A missing file keeps type 0 and size 0, which later fail isSupported and defaultFilter.
        if (!file.exists()) {
            this.mimeType = "";
            return;
        }
        this.size = file.length();
        this.modifiedTime = file.lastModified();
        // Only the last-modified time is read, so it also stands for the creation and EXIF times.
        this.createTime = modifiedTime;
        this.exifTime = modifiedTime;
        String mime = null;
        // Any Throwable from getMimeType is dropped, and an empty result falls back to the
        // extension table.
        try {
            mime = MediaUtils.getMimeType(uri);
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(mime)) {
            mime = mimeOfName(file.getName());
        }
        this.mimeType = mime == null ? "" : mime;
        // The kind follows the mime prefix; a mime outside image, video and audio leaves type 0
        // and no dimensions.
        if (mimeType.startsWith("image")) {
            this.type = TYPE_IMAGE;
            Size2D s = BitmapUtils.readSize(uri);
            this.width = s.getWidth();
            this.height = s.getHeight();
        } else if (mimeType.startsWith("video")) {
            this.type = TYPE_VIDEO;
            readVideo();
        } else if (mimeType.startsWith("audio")) {
            this.type = TYPE_AUDIO;
            // Audio takes its length from the same duration helper that is used for video.
            this.duration = MediaUtils.getVideoDuration(uri);
        }
    }

    private void readVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // If any step throws, fields set before it keep their values and the rest stay 0; release
        // runs either way, and its own failure is ignored.
        try {
            retriever.setDataSource(uri);
            this.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            this.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            this.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            this.rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null, empty or non-numeric metadata gives 0; spaces are trimmed, so " 90" gives 90.
     */
    private static int parse(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mimeOfName(String name) {
        // Lower-casing with Locale.ROOT maps "A.JPG" to "image/jpeg" under any device locale. Only
        // the text after the last dot counts, so "clip.tar.mp4" reads as mp4 and a name with no
        // dot gives "".
        String n = name.toLowerCase(Locale.ROOT);
        int dot = n.lastIndexOf('.');
        String ext = dot >= 0 ? n.substring(dot + 1) : "";
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "heic":
                return "image/heic";
            case "mp4":
            case "m4v":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "webm":
                return "video/webm";
            case "mkv":
                return "video/x-matroska";
            case "mp3":
                return "audio/mpeg";
            case "m4a":
            case "aac":
                return "audio/mp4";
            case "wav":
                return "audio/x-wav";
            case "ogg":
                return "audio/ogg";
            case "flac":
                return "audio/flac";
            default:
                return "";
        }
    }

    // ---------------------------------------------------------------- filters

    public boolean defaultFilter() {
        // The overloads fill in allowGif=false and no mime list, and all of them end in the
        // two-argument form.
        return defaultFilter(false);
    }

    public boolean defaultFilter(boolean allowGif) {
        return defaultFilter(allowGif, (String[]) null);
    }

    public boolean defaultFilter(@Nullable String[] mimeTypes) {
        return defaultFilter(false, mimeTypes);
    }

    /**
     * The file exists and is not empty; gif only when allowGif; and, when mimeTypes are given,
     * its mime type is one of them.
     */
    public boolean defaultFilter(boolean allowGif, @Nullable String[] mimeTypes) {
        // A stored size of 0, as for a file missing when probed, fails here, and the file is
        // checked on disk again on each call.
        if (TextUtils.isEmpty(uri) || size <= 0 || !new File(uri).exists()) {
            return false;
        }
        String mime = mimeType == null ? "" : mimeType.toLowerCase(Locale.ROOT);
        // The gif rule comes before the list, so listing "image/gif" still fails unless allowGif
        // is true.
        if (!allowGif && mime.contains("gif")) {
            return false;
        }
        // A null or empty array means no mime restriction. Entries are trimmed and compared
        // ignoring case, so " Image/PNG " matches "image/png", and null or empty entries are
        // skipped.
        if (mimeTypes != null && mimeTypes.length > 0) {
            for (String m : mimeTypes) {
                if (m != null && !m.isEmpty() && mime.equalsIgnoreCase(m.trim())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /** Pictures and videos are the kinds the editors can take. */
    public boolean isSupported() {
        return type == TYPE_IMAGE || type == TYPE_VIDEO;
    }

    /** A picture or video whose mime type the decoders know. */
    public boolean verifyFileType() {
        if (!isSupported()) return false;
        String mime = mimeType == null ? "" : mimeType.toLowerCase(Locale.ROOT);
        if (type == TYPE_IMAGE) {
            // Substring tests on the lower-cased mime; an empty mime passes for either kind, so
            // type alone decides then.
            return mime.isEmpty() || mime.contains("jpeg") || mime.contains("jpg") || mime.contains("png")
                    || mime.contains("webp") || mime.contains("gif") || mime.contains("bmp") || mime.contains("heic")
                    || mime.contains("heif");
        }
        return mime.isEmpty() || mime.contains("mp4") || mime.contains("3gp") || mime.contains("quicktime")
                || mime.contains("webm") || mime.contains("matroska") || mime.contains("avc");
    }

    // ---------------------------------------------------------------- accessors

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getBucket() {
        return bucket;
    }

    public int getType() {
        return type;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isFromServer() {
        return uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Sets only the pixel dimensions; the byte count in size is left alone.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public long getExifTime() {
        return exifTime;
    }

    public String getMimeType() {
        // Never returns null; a null field reads as an empty string.
        return mimeType == null ? "" : mimeType;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isMatted() {
        return matted;
    }

    public void setMatted(boolean matted) {
        this.matted = matted;
    }

    public boolean isShot() {
        return shot;
    }

    public void setShot(boolean shot) {
        this.shot = shot;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFile)) return false;
        // Only uri is compared, so two entries with different ids for the same path are equal;
        // TextUtils.equals treats two null uris as equal.
        return TextUtils.equals(uri, ((MediaFile) o).uri);
    }

    @Override
    public int hashCode() {
        // Hashes uri alone to match equals, with 0 for a null uri.
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        return "MediaFile{id='" + id + "', uri='" + uri + "', type=" + type + ", size=" + size
                + ", " + width + "x" + height + ", duration=" + duration + ", mime='" + mimeType + "'}";
    }
}
