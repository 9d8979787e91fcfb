/*
 * Runs camera preview and recording by coordinating ObsoleteCameraManager, VideoCapture and a new
 * ObsoleteVideoEncoder per recording. Setup and most control calls are posted to one handler
 * thread, which creates the capture object and SurfaceTexture before opening the camera. Each
 * camera frame reaches drawFrame, which renders it through the capture and, while an encoder
 * surface exists, asks the encoder to drain. Preview starts in onCameraOpen only when the camera
 * is open and a preview surface is set, whichever comes last.
 */
package selnelio.venus.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.vision.VideoCapture;

public final class ObsoleteVideoLiveStudio extends VideoLiveStudio {

    private static final String TAG = "ObsoleteVideoLiveStudio";

    private ObsoleteCameraManager manager;
    private ObsoleteVideoEncoder encoder;
    private VideoCapture capture;
    private IMakerClient client;

    private SurfaceTexture texture;
    /**
     * One-element array filled with the texture name behind the SurfaceTexture.
     */
    private int[] textures = new int[1];
    /**
     * Set when an encoder surface arrives, so the next frame's timestamp becomes the recording's
     * zero.
     */
    private boolean isFirstFrame = false;
    private long startTimestamp;
    private Handler handler;

    public ObsoleteVideoLiveStudio(Activity activity, IMakerClient client, boolean isFrontFacing) {
        this.client = client;
        this.manager = new ObsoleteCameraManager(this, activity, isFrontFacing);
        this.handler = Hand.newHandler("ObsoleteVideoLiveStudio");
        this.handler.post(() -> {
            capture = new VideoCapture();
            Hand.createAndroidTexture(textures);
            texture = new SurfaceTexture(textures[0]);
            texture.setOnFrameAvailableListener(texture -> drawFrame(texture));
            // Opened only after capture and texture exist, since the open path reports to
            // onCameraOpen, which uses both.
            manager.openCamera();
        });
    }

    // <editor-fold defaultstate="collapsed" desc="private methods">
    private void drawFrame(SurfaceTexture texture) {
        this.texture.updateTexImage();
        // Frames after recording starts are timed from its first frame: timestamps of
        // 5_000_000_000 and 5_033_000_000 ns become 0 and 33_000_000.
        long timestamp = texture.getTimestamp();

        if (isFirstFrame) {
            isFirstFrame = false;
            startTimestamp = timestamp;
        }

        capture.drawFrame(textures[0], timestamp - startTimestamp);
        if (capture.hasEncoderSurface()) {
            encoder.frameAvailable();
        }
    }

    private void onEncoderCreated(Surface surface) {
        isFirstFrame = true;
        startTimestamp = 0;
        // Called from the encoder's thread; the capture starts recording on this handler thread.
        handler.post(() -> capture.startRecord(surface));
    }

    private void stopRecordInternal() {
        // The capture stops drawing into the encoder surface before the encoder is told to flush.
        if (capture.hasEncoderSurface()) {
            capture.stopRecord();
            encoder.frameCompleted();
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="override methods">
    @Override public void destroy() {
        handler.post(() -> {
            manager.destroy();
            capture.destroy();
            // quitSafely lets tasks already posted run before the thread ends.
            handler.getLooper().quitSafely();
        });
    }

    @Override public void focusAt(float touchedX, float touchedY) {
        // Guarded because the manager's focusAt uses the camera without checks; only the back
        // camera is focused.
        if (manager.isCameraAvailable() && manager.isBackFacing()
                    && capture.hasPreviewSurface()
        ) {
            manager.focusAt(touchedX, touchedY);
        }
    }

    @Override public boolean hasEncoderSurface() {
        return capture.hasEncoderSurface();
    }

    @Override public boolean hasPreviewSurface() {
        return capture.hasPreviewSurface();
    }

    @Override public boolean isBackFacing() {
        return manager.isBackFacing();
    }

    @Override public boolean isCameraPrepared() {
        return manager == null ? false : manager.isCameraAvailable();
    }

    public void onCameraOpen(Size2i cameraSize, Vec2f orientation, int displayOrientation) {
        Log.e(TAG, "onCameraOpen()");

        // 仅在已有预览 Surface 时开启预览；否则在 Surface 设置后再次回调
        if (capture.hasPreviewSurface()) {
            capture.setRotation(displayOrientation);
            capture.setCameraSize(cameraSize.width, cameraSize.height);
            capture.setOrientation(orientation.x, orientation.y);
            capture.startPreview();
            manager.startPreview(texture);
        }
    }

    @Override public void setDisplayRatio(boolean ratio) {
        handler.post(() -> capture.setRatio(ratio));
    }

    @Override public void setSurface(@NonNull Surface surface) {
        handler.post(() -> {
            // Only the first surface is taken; a later one is logged and dropped.
            if (!capture.hasPreviewSurface()) {
                capture.setSurface(surface);
                manager.setSurfaceSize(surface);
            } else {
                Log.e(TAG, "surface is already exist");
            }

            // With the camera already open the report is repeated so preview can start; otherwise
            // opening the camera reports by itself.
            if (manager.isCameraAvailable()) {
                manager.onSurfaceAvailable();
            } else {
                manager.openCamera();
            }
        });
    }

    @Override public void startRecord(@NonNull String filepath) {
        // Runs on the caller's thread and builds a new encoder at the capture's current video
        // size.
        Size2i videoSize = capture.getVideoSize();
        encoder = new ObsoleteVideoEncoder(client, surface -> onEncoderCreated(surface), filepath);
        encoder.setResolution(videoSize);
        encoder.start();
    }

    @Override public void stopRecord() {
        handler.post(() -> stopRecordInternal());
    }

    @Override public void suspend() {
        handler.post(() -> {
            manager.closeCamera();
            stopRecordInternal();
            capture.suspend();
        });
    }

    @Override public void swapCamera() {
        handler.post(() -> {
            // Recording is stopped before the camera changes.
            stopRecordInternal();
            manager.swapCamera();
        });
    }

    @Override public void swapFlash() {
        if (manager.isCameraAvailable() && manager.isBackFacing()) {
            manager.swapFlash();
        }
    }
    // </editor-fold>
}
