/*
 * Runs the camera preview and recording pipeline around a dedicated handler thread. The
 * constructor creates a texture and a SurfaceTexture over it; the camera feeds that surface, and
 * each frame is drawn through VideoCapture. Preview starts once both a preview surface from
 * setSurface and an opened camera exist, whichever comes last triggering onCameraOpen. Recording
 * hands a MediaRecorder's input surface to VideoCapture, and start, completion and errors are
 * reported to IMakerClient. Most state changes are posted to the handler, so capture, texture and
 * recorder are touched mostly from that one thread.
 */
package selnelio.venus.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.vision.VideoCapture;

import java.io.IOException;

public final class AdvanceVideoLiveStudio extends VideoLiveStudio {

    private String videoPath;
    /**
     * One-element array that receives the texture name the SurfaceTexture wraps; drawFrame passes
     * the same name to capture.
     */
    private int[] textures = new int[1];
    private Handler handler;
    private Surface surface;
    private VideoCapture capture;
    private SurfaceTexture texture;
    private IMakerClient client;
    private AdvanceCameraManager manager;
    private MediaRecorder recorder;

    public AdvanceVideoLiveStudio(Activity ctx, IMakerClient client, boolean isFront) {
        this.client = client;
        handler = Hand.newHandler("AdvanceVideoLiveStudio");
        manager = new AdvanceCameraManager(ctx, this, isFront);
        // capture, texture and surface exist only after this posted block runs, and openCamera
        // here makes camera callbacks arrive on the handler thread.
        handler.post(() -> {
            capture = new VideoCapture();
            Hand.createAndroidTexture(textures);
            texture = new SurfaceTexture(textures[0]);
            texture.setOnFrameAvailableListener(this::drawFrame);
            // This default buffer size holds only until onCameraOpen resets it to the chosen
            // camera size.
            texture.setDefaultBufferSize(1920, 1080);
            surface = new Surface(texture);
            manager.openCamera();
        });
    }

    private void drawFrame(SurfaceTexture surfaceTexture) {
        // A frame is latched and drawn with a nanoTime timestamp only while capture is available
        // and the surface is valid; draw errors are printed and the frame is skipped.
        if (capture.isAvailable() && surface.isValid()) {
            try {
                texture.updateTexImage();
                capture.drawFrame(textures[0], System.nanoTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopRecordInternal() {
        // Acts only while capture holds an encoder surface. capture stops feeding the recorder
        // before recorder.stop, and completion is reported only if stop succeeded, otherwise the
        // exception goes to the client.
        if (capture.hasEncoderSurface()) {
            capture.stopRecord();
            boolean stopped = true;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                stopped = false;
                client.makeException(e);
            }
            recorder.reset();
            recorder.release();
            recorder = null;
            if (stopped) client.makeCompleted(videoPath);
        }
    }

    @Override
    public void destroy() {
        // Recording is stopped and all resources are released on the handler thread, which then
        // quits after the messages already queued.
        handler.removeMessages(0);
        handler.post(() -> {
            stopRecordInternal();
            // The recorder can still be set here only when no encoder surface existed, since
            // stopRecordInternal clears it in its branch.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            surface.release();
            texture.release();
            manager.destroy();
            capture.destroy();
            handler.getLooper().quitSafely();
        });
    }

    @Override
    public void focusAt(float x, float y) {
        // Tap focus is limited to an available back camera with a preview surface.
        if (manager.isCameraAvailable() && manager.isBackFacing() && capture.hasPreviewSurface()) {
            manager.focusAt(x, y);
        }
    }

    @Override
    public boolean hasEncoderSurface() {
        return capture.hasEncoderSurface();
    }

    @Override
    public boolean hasPreviewSurface() {
        return capture.hasPreviewSurface();
    }

    @Override
    public boolean isBackFacing() {
        return manager.isBackFacing();
    }

    @Override
    public boolean isCameraPrepared() {
        return manager != null && manager.isCameraAvailable();
    }

    public void onCameraOpen(Size2i cameraSize, Vec2f orientation, int rotation) {
        Log.e("AdvanceVideoLiveStudio", "onCameraOpen()");
        // Without a preview surface nothing happens; setSurface later calls onSurfaceAvailable,
        // which comes back here. Capture and buffer size are configured before
        // manager.startPreview, so the first frames match the camera size.
        if (capture.hasPreviewSurface()) {
            try {
                capture.setRotation(rotation);
                capture.setCameraSize(cameraSize.width, cameraSize.height);
                capture.setOrientation(orientation.x, orientation.y);
                texture.setDefaultBufferSize(cameraSize.width, cameraSize.height);
                capture.startPreview();
                manager.startPreview(surface);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                client.makeException(e);
            }
        }
    }

    @Override
    public void setDisplayRatio(boolean is1x1) {
        handler.post(() -> capture.setRatio(is1x1));
    }

    @Override
    public void setSurface(@NonNull Surface preview) {
        handler.post(() -> {
            // A second preview surface is ignored. Either way the camera path continues: an open
            // camera re-enters onCameraOpen, otherwise openCamera's onOpened will.
            if (!capture.hasPreviewSurface()) {
                capture.setSurface(preview);
                manager.setSurfaceSize(preview);
            } else {
                Log.e("AdvanceVideoLiveStudio", "surface is already exist");
            }
            if (manager.isCameraAvailable()) {
                manager.onSurfaceAvailable();
            } else {
                manager.openCamera();
            }
        });
    }

    @Override
    public void startRecord(@NonNull String videoPath) {
        try {
            Size2i videoSize = capture.getVideoSize();
            this.videoPath = videoPath;
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(videoPath);

            recorder.setAudioChannels(2);
            recorder.setAudioSamplingRate(48000);
            recorder.setAudioEncodingBitRate(128_000);

            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(10_000_000);

            recorder.setVideoSize(videoSize.width, videoSize.height);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();

            // Capture starts drawing into the recorder's surface before recorder.start; if start
            // throws, capture is stopped, the recorder released and the error reported instead of
            // makeStarted.
            handler.post(() -> {
                capture.startRecord(recorder.getSurface());
                try {
                    recorder.start();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    capture.stopRecord();
                    recorder.release();
                    recorder = null;
                    client.makeException(e);
                    return;
                }
                client.makeStarted();
            });
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            // Configuration or prepare failures release any recorder already created and report
            // the exception.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            client.makeException(e);
        }
    }

    @Override
    public void stopRecord() {
        // Posting keeps the stop ordered after a start that startRecord has already posted.
        handler.post(this::stopRecordInternal);
    }

    @Override
    public void suspend() {
        handler.removeMessages(0);
        handler.post(() -> {
            // The camera is closed first, then any recording is finalised and capture suspended.
            manager.closeCamera();
            stopRecordInternal();
            capture.suspend();
        });
    }

    @Override
    public void swapCamera() {
        handler.post(() -> {
            // Any recording is finished before the camera switch changes the frame source.
            stopRecordInternal();
            manager.swapCamera();
        });
    }

    @Override
    public void swapFlash() {
        // Runs on the caller's thread without posting, and only for an available back camera.
        if (manager.isCameraAvailable() && manager.isBackFacing()) {
            manager.swapFlash();
        }
    }
}
