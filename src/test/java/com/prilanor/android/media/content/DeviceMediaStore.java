/*
 * Serves as the "media" content provider. install registers one instance under
 * MediaStore.AUTHORITY. addPhoto and addVideo write real files and append a metadata row, and
 * query builds a MatrixCursor from those rows for whatever columns the caller projects. Rows are
 * chosen as images or videos by URI prefix, and any other URI gets an empty cursor.
 * startScanService takes the service intent the app started and runs MediaStoreService through
 * create and startCommand by hand. The write methods change nothing.
 */
package com.prilanor.android.media.content;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media as a test seeds it: real files under the app's DCIM folder, and their rows in the "media"
 * provider (Robolectric has no MediaStore), answered for the images and video tables the app's scanner queries.
 */
public final class DeviceMediaStore extends ContentProvider {
    /**
     * Each row is {file, mime type, width, height, duration ms}, read by query at those indexes.
     * Photos carry a duration of 0L, and a row's list position gives its _ID.
     */
    private final List<Object[]> images = new ArrayList<>(), videos = new ArrayList<>();

    /** Registers an empty store as the device's "media" provider. */
    public static DeviceMediaStore install() {
        DeviceMediaStore store = new DeviceMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    /**
     * The default folder, which addVideo always uses.
     */
    private static File dir() {
        return dir("DCIM/Camera");
    }

    private static File dir(String folder) {
        // Sits under the app's external files dir; mkdirs creates missing parents and leaves an
        // existing folder alone, so repeated adds share it.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        dir.mkdirs();
        return dir;
    }

    /** A 640x480 JPEG photo. */
    public File addPhoto(String name) throws Exception {
        return addPhoto("DCIM/Camera", name);
    }

    /** A 640x480 JPEG photo in this folder (as "Pictures/Screenshots"); the folder's name is its album. */
    public File addPhoto(String folder, String name) throws Exception {
        File f = new File(dir(folder), name);
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // OR-ing with 0xff000000 forces full alpha while the name's hash fills the colour bits, so
        // files with different names usually differ in content.
        b.eraseColor(0xff000000 | name.hashCode());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // 640 and 480 match the bitmap just written, so the listed size agrees with the file.
        images.add(new Object[]{f, "image/jpeg", 640, 480, 0L});
        return f;
    }

    /** A video file of these bytes, listed with this size and length. */
    public File addVideo(String name, byte[] bytes, int width, int height, long durationMs) throws Exception {
        File f = new File(dir(), name);
        // The bytes are written as given; the listing takes its mime type, size and length from
        // the arguments, not from the bytes.
        Files.write(f.toPath(), bytes);
        videos.add(new Object[]{f, "video/mp4", width, height, durationMs});
        return f;
    }

    /** Starts the media scan service the app asked for (Context.startService), as the system does. */
    public static void startScanService() {
        // getNextStartedService removes and returns the oldest started service intent, or null if
        // the app started none, which fails the assert.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the app asked for the media scan service", intent);
        // Runs the service as the system would: create, then one start with flags 0 and start id
        // 1.
        Robolectric.buildService(MediaStoreService.class, intent).create().startCommand(0, 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor's columns are exactly the caller's projection, in its order.
        MatrixCursor cursor = new MatrixCursor(projection);
        String u = uri.toString();
        // A prefix match, so a URI with an id or path appended to a table's URI still selects that
        // table.
        List<Object[]> rows = u.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) ? images
                : u.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) ? videos : new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Object[] m = rows.get(i);
            File f = (File) m[0];
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    // The _ID is the row's 1-based position, so ids stay stable as long as rows
                    // are only appended.
                    case MediaStore.MediaColumns._ID: row[c] = (long) (i + 1); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = f.getName(); break;
                    case MediaStore.MediaColumns.DATA: row[c] = f.getAbsolutePath().getBytes(); break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[c] = m[1]; break;
                    case MediaStore.MediaColumns.WIDTH: row[c] = m[2]; break;
                    case MediaStore.MediaColumns.HEIGHT: row[c] = m[3]; break;
                    case MediaStore.MediaColumns.DURATION: row[c] = m[4]; break;
                    case MediaStore.MediaColumns.SIZE: row[c] = f.length(); break;
                    case MediaStore.MediaColumns.DATE_ADDED:
                    // lastModified is in milliseconds and these columns are in seconds, e.g.
                    // 12,345 ms gives 12.
                    case MediaStore.MediaColumns.DATE_MODIFIED: row[c] = f.lastModified() / 1000; break;
                    // The parent folder's name serves as the album, e.g. a photo in
                    // "Pictures/Screenshots" lists "Screenshots".
                    case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: row[c] = f.getParentFile().getName(); break;
                    // Any column not handled above reads as 0.
                    default: row[c] = 0;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are ignored: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
