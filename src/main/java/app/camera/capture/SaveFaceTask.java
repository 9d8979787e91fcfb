/*
 * Decodes the JPEG bytes, rotates them upright, writes the result as a new timestamped "face"
 * JPEG, and passes that path to AppUtils.processImage together with a ShowPreviewTask, which opens
 * the preview screen for the same path.
 */
package app.camera.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.cache.MediaFileManager;
import app.image.BitmapUtils;
import app.util.AppUtils;

import selnelio.medialib.common.camera.TakePictureFragment;

public final class SaveFaceTask implements Runnable {
    public final TakePictureFragment fragment;
    public final byte[] data;
    public final boolean mirrored;

    public SaveFaceTask(TakePictureFragment fragment, byte[] data, boolean mirrored) {
        this.fragment = fragment;
        this.data = data;
        this.mirrored = mirrored;
    }

    @Override
    public final void run() {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The quarter turn swaps width and height, so a 4000x3000 capture is saved as 3000x4000;
        // front captures turn -90 after the flip, back captures +90.
        int degrees = mirrored ? -90 : 90;
        Matrix matrix = new Matrix();
        // front camera pictures are flipped before rotating
        if (mirrored) {
            matrix.postScale(1.0F, -1.0F);
        }
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String absolutePath = MediaFileManager.getInstance().generateFileByTimestamp("face", "jpg").getAbsolutePath();
        BitmapUtils.saveBitmap(absolutePath, rotated, Bitmap.CompressFormat.JPEG);
        AppUtils.processImage(fragment, absolutePath, "face", new ShowPreviewTask(fragment, absolutePath));
    }
}
