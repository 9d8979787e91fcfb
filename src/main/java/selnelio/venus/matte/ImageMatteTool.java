/*
 * Mattes one image file and hands the single rendered frame to the caller's listener. Every native
 * call runs on the tool's own handler thread. After that one frame, the reader, the native
 * instance and the thread are torn down, so each tool serves one doImageMatte call.
 */
package selnelio.venus.matte;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Handler;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;

public final class ImageMatteTool {
    private FaceImageMatting matting;
    private ImageReader reader;
    private ImageReader.OnImageAvailableListener listener;
    private Handler handler;

    public ImageMatteTool(long faceHandle, ImageReader.OnImageAvailableListener listener) {
        this.listener = listener;
        handler = Hand.newHandler("ImageMatteTool");
        matting = new FaceImageMatting(faceHandle);
    }

    /**
     * The listener must read the image before it returns, because the reader that owns the image
     * is closed right after.
     */
    private void onImageAvailable(ImageReader pixReader) {
        listener.onImageAvailable(pixReader);
        reader.close();
        matting.destroy();
        handler.getLooper().quitSafely();
    }

    public void doImageMatte(String inputFile) {
        handler.post(() -> {
            long imageHandle = matting.createImage(inputFile);
            Size2i size = matting.getImageSize(imageHandle);
            // The reader matches the image size in RGBA and holds a single image, since only one
            // frame is ever drawn.
            reader = ImageReader.newInstance(size.width, size.height, PixelFormat.RGBA_8888, 1);
            reader.setOnImageAvailableListener(this::onImageAvailable, handler);
            matting.setSurface(reader.getSurface(), false);
            matting.doImageMatte(imageHandle);
            matting.deleteImage(imageHandle);
            matting.drawImage();
        });
    }
}
