/*
 * Runs each DetectionTarget in the list through native scoring and matting, one at a time on its
 * own handler thread. The constructor queues native setup that is bound to a 720x720 ImageReader
 * surface. start() then queues nextTarget, which pulls the next target and scores it with
 * createTarget. For a score above -1 and below 99.5, it requests two matte passes, and the frames
 * that reach the reader come back through onImageAvailable to fill results[0] and results[1]. Once
 * the iterator is exhausted, the listener receives the whole list and the native object, the
 * reader and the looper are shut down.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class SolidImageDetection extends NativeObject {

    /**
     * Matte pass in progress for the current target, and also its slot in current.results; reset
     * to 0 for each new target.
     */
    private int keyIndex = 0;
    private final OnDetectionListener listener;
    private final ArrayList<DetectionTarget> targets;
    private final Iterator<DetectionTarget> iterator;
    private final Handler handler;
    private final ImageReader reader;
    private DetectionTarget current;

    public SolidImageDetection(@NonNull OnDetectionListener listener, @NonNull ArrayList<DetectionTarget> targets) {
        this.targets = targets;
        this.listener = listener;
        this.handler = Hand.newHandler("SolidImageDetection");
        // The reader holds at most one image, so each frame must be closed before the next pass
        // can deliver another.
        this.reader = ImageReader.newInstance(720, 720, 1, 1);
        this.reader.setOnImageAvailableListener(this::onImageAvailable, handler);
        // Posted rather than run inline so the native instance is created on the handler thread,
        // ahead of the nextTarget that start() queues behind it.
        handler.post(() -> createInstance(reader.getSurface()));
        this.iterator = targets.iterator();
    }

    private void executeDetectionTarget() {
        double result = createTarget();
        // Example: a score of 42 is stored and matting starts at pass 0; 99.7 is stored but
        // matting is skipped; -1 leaves original unset and moves on.
        if (result > -1) {
            keyIndex = 0;
            current.original = result;
            if (result < 99.5F) {
                doMatteImage(keyIndex);
            } else handler.post(() -> nextTarget());
        } else handler.post(() -> nextTarget());
    }

    private void nextTarget() {
        if (iterator.hasNext()) {
            current = iterator.next();
            executeDetectionTarget();
        } else {
            listener.onImageDetected(targets);
            destroy();
            reader.close();
            handler.getLooper().quitSafely();
        }
    }

    private void onImageUsable(ImageReader reader) {
        detectBitmap(Vision.takeBitmap(reader));
        handler.post(() -> nextTarget());
    }

    private void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireNextImage();
        Image.Plane plane = image.getPlanes()[0];
        double result = detectTarget(plane.getBuffer(), image.getWidth(), image.getHeight(), plane.getRowStride());
        image.close();

        // keyIndex is post-incremented, so the first frame fills results[0] and the second fills
        // results[1], after which the chain moves to the next target.
        current.results[keyIndex++] = result;
        if (keyIndex < 2) {
            doMatteImage(keyIndex);
        } else handler.post(() -> nextTarget());
    }

    /**
     * 启动检测
     */
    public void start() {
        handler.post(() -> nextTarget());
    }

    private double createTarget() {
        return null != current.bitmap
                ? createTargetWithBitmap(current.bitmap)
                : createTargetWithPath(current.filepath);
    }

    private native void createInstance(Surface surface);

    /**
     * 设置检测对象
     */
    private native double createTargetWithBitmap(Bitmap bitmap);

    private native double createTargetWithPath(String filepath);

    /**
     * 调用抠图
     */
    private native void doMatteImage(int keyIndex);

    /**
     * 处理检测到的图像数据
     */
    private native double detectTarget(ByteBuffer buffer, int w, int h, int stride);

    @Override
    public native void destroy();

    public static native double detectImage(String filepath);

    public static native double detectBitmap(Bitmap bitmap);
}
