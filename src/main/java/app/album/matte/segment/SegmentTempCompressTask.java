/*
 * Prepares the file to upload and passes its path to the callback on the same thread. Only the
 * owner's source path is re-encoded, and the original and temp paths are then passed to
 * CompressRegistry.compress. SegmentUploadCallback runs this task on ThreadPools.
 */
package app.album.matte.segment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prilanor.android.data.ValueCallback;

import app.image.BitmapUtils;
import app.upload.compress.CompressRegistry;

public final class SegmentTempCompressTask implements Runnable {

    public final BodyMatter owner;
    public final String path;
    public final ValueCallback callback;

    public SegmentTempCompressTask(BodyMatter owner, String path, ValueCallback callback) {
        this.owner = owner;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BodyMatter bodyMatter = this.owner;
        String path = this.path;
        ValueCallback valueCallback = this.callback;
        // The original source image is re-encoded to a temporary JPEG before upload
        if (bodyMatter.sourcePath.equals(path)) {
            final Bitmap decodeFile = BitmapFactory.decodeFile(path);
            final String tempPath = bodyMatter.outputDir + "/temp_compress_" + System.currentTimeMillis();
            BitmapUtils.saveBitmap(tempPath, decodeFile, Bitmap.CompressFormat.JPEG);
            CompressRegistry.Holder.INSTANCE.compress(path, tempPath);
            valueCallback.onComplete(tempPath);
        } else {
            // Paths other than sourcePath, compared as exact strings, are passed on without
            // re-encoding.
            valueCallback.onComplete(path);
        }
    }
}
