/*
 * Handles each decoded image: copies it into a bitmap of the reader's size, cancels the pending
 * timeout and hands the bitmap to the reader's callback. In repeat mode the reader then releases
 * itself after this frame.
 */
package app.media.thumb;

import android.graphics.Bitmap;
import android.media.ImageReader;

import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.Vision;

import java.io.File;

public final class FrameListener implements ImageReader.OnImageAvailableListener {
    
    public final ThumbReader owner;
    
    public final boolean useRgb565;
    
    public FrameListener(ThumbReader owner, boolean useRgb565) {
        this.owner = owner;
        this.useRgb565 = useRgb565;
    }
    
    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        ThumbReader thumbReader = owner;
        boolean rgb565 = useRgb565;
        
        // ignore when the video file was deleted!
        boolean notRelease = new File(thumbReader.path).exists() && thumbReader.workerHandler != null;
        if (notRelease) {
            // The bitmap preset on the reader is reused. Without one, a new bitmap is created for
            // every frame, and it is not stored back on the reader.
            Bitmap.Config argb = rgb565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            Bitmap bitmap = thumbReader.bitmap;
            if (null == bitmap) {
                Size2i finishSize = thumbReader.size;
                bitmap = Bitmap.createBitmap(finishSize.width, finishSize.height, argb);
            }
            
            Vision.image2bitmap(imageReader, bitmap);
            thumbReader.mainHandler.removeCallbacks(thumbReader.timeoutTask);
            thumbReader.mainHandler.removeCallbacks(NoopTask.INSTANCE);
            
            BitmapListener c = thumbReader.callback;
            // A BitmapHolder only stores the bitmap, so it is called directly on this thread;
            // other listeners are reached through a post to the main thread.
            if (c instanceof ThumbReader.BitmapHolder) {
                c.onBitmap(bitmap);
            }
            else if (null != c) {
                thumbReader.mainHandler.post(new BitmapCallbackTask(thumbReader, bitmap));
            }
            
            if (thumbReader.repeat) {
                thumbReader.release();
            }
        }
    }
}
