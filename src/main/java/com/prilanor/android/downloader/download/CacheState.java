package com.prilanor.android.downloader.download;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * The state of one cached download: where it goes (dir/name), how much is there (length of size)
 * and how it stands (state: 1 ready, 2 started, 4 transferring, 32 canceled, 64 failed, 256
 * finished). read() restores what an earlier run stored with store() beside the file
 * ("." + name + ".cache"), so a download can resume from the bytes already written.
 */
public class CacheState implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATE_READY = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_TRANSFER = 4;
    public static final int STATE_CANCELED = 32;
    public static final int STATE_ERROR = 64;
    public static final int STATE_FINISHED = 256;

    public String url;
    public String dir = "";
    public String name;
    public String contentType = "";
    public String error = "";
    public transient Object tag;
    public transient CacheException exception;
    public volatile int state;
    public int code;
    public long size;
    public long length;
    public long lastModified;
    public float bandwidth;
    public float progress;
    public boolean completed;

    public CacheState(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * The state of url in dir/name: the stored one when it belongs to the same url, checked against
     * the file on disk; a fresh one otherwise.
     */
    @NonNull
    public static CacheState read(String url, @NonNull String dir, @NonNull String name) {
        CacheState state = new CacheState(name, url);
        state.dir = dir;
        File file = new File(dir, name);
        File meta = metaFile(dir, name);
        if (meta.isFile()) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(meta)) {
                p.load(in);
                if (TextUtils.equals(url, p.getProperty("url"))) {
                    state.size = Long.parseLong(p.getProperty("size", "0"));
                    state.length = Long.parseLong(p.getProperty("length", "0"));
                    state.completed = Boolean.parseBoolean(p.getProperty("completed", "false"));
                    state.contentType = p.getProperty("contentType", "");
                    state.lastModified = Long.parseLong(p.getProperty("lastModified", "0"));
                    state.code = Integer.parseInt(p.getProperty("code", "0"));
                }
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            }
            // the file may have been cut short or removed since
            long onDisk = file.isFile() ? file.length() : 0;
            if (state.length > onDisk) state.length = onDisk;
            if (state.completed && (onDisk == 0 || (state.size > 0 && onDisk != state.size))) {
                state.completed = false;
            }
        } else if (file.isFile() && file.length() > 0) {
            // a file put there whole (copied or written by another task)
            state.size = state.length = file.length();
            state.completed = true;
            state.lastModified = file.lastModified();
        }
        state.state = state.completed ? STATE_FINISHED : 0;
        return state;
    }

    /**
     * Stores the state beside its file for a later read().
     */
    public static void store(@Nullable CacheState state) {
        if (state == null || TextUtils.isEmpty(state.dir) || TextUtils.isEmpty(state.name)) return;
        Properties p = new Properties();
        p.setProperty("url", state.url == null ? "" : state.url);
        p.setProperty("size", String.valueOf(state.size));
        p.setProperty("length", String.valueOf(state.length));
        p.setProperty("completed", String.valueOf(state.completed));
        p.setProperty("contentType", state.contentType == null ? "" : state.contentType);
        p.setProperty("lastModified", String.valueOf(state.lastModified));
        p.setProperty("code", String.valueOf(state.code));
        File meta = metaFile(state.dir, state.name);
        File parent = meta.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return;
        try (OutputStream out = new FileOutputStream(meta)) {
            p.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File metaFile(String dir, String name) {
        return new File(dir, "." + name + ".cache");
    }

    /**
     * A file name for a url: the last path segment with its extension, prefixed by a hash of the
     * whole url so that equal names of different urls don't meet.
     */
    @NonNull
    public static String uri2file(@Nullable String url) {
        if (url == null) return "";
        String hash;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            hash = String.format("%032x", new BigInteger(1, md5.digest(url.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            hash = Integer.toHexString(url.hashCode());
        }
        String segment = Uri.parse(url).getLastPathSegment();
        String ext = "";
        if (segment != null) {
            int dot = segment.lastIndexOf('.');
            if (dot >= 0 && segment.length() - dot <= 6) ext = segment.substring(dot);
        }
        return hash + ext;
    }

    public String getUrl() {
        return url;
    }

    public String getFullAbsolutePath() {
        return dir + File.separator + name;
    }

    /**
     * Whether the whole file is on disk.
     */
    public boolean isComplete() {
        if (!completed || TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) return false;
        File file = new File(dir, name);
        return file.isFile() && (size <= 0 || file.length() == size);
    }

    public boolean isDownloading() {
        return state == STATE_READY || state == STATE_STARTED || state == STATE_TRANSFER;
    }

    /**
     * The part of the file already there, 0..1.
     */
    public float getCachePercent() {
        return size > 0 ? Math.min(1f, length * 1f / size) : 0f;
    }

    public float getProgress() {
        return progress;
    }

    public float getBandwidth() {
        return bandwidth;
    }

    /** A download whose file is already whole (a cached one, which the task does not fetch again) reads as finished. */
    public int getState() {
        return isComplete() ? STATE_FINISHED : state;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Object getTag() {
        return tag;
    }

    @NonNull
    @Override
    public String toString() {
        return "CacheState{url='" + url + "', path='" + getFullAbsolutePath() + "', state=" + state + ", code=" + code
                + ", length=" + length + ", size=" + size + ", completed=" + completed + ", error='" + error + "'}";
    }
}
