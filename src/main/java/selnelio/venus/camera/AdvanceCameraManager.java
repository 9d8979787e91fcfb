/*
 * Opens and drives a camera2 device for the video studio. openCamera picks the front or back
 * camera id and a preview size, and the device callbacks on this object report back through
 * AdvanceVideoLiveStudio.onCameraOpen. The studio then calls startPreview with its surface; once
 * the session is configured, a repeating request runs with auto control, focus and exposure.
 * focusAt and swapFlash change the one shared requestBuilder and resend it, so they need a
 * configured previewSession. The device, previewSession, isOpened and isAvailable together record
 * how far opening has got.
 */
package selnelio.venus.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.venus.Venus;

import java.util.Collections;
import java.util.concurrent.Semaphore;

public final class AdvanceCameraManager extends CameraDevice.StateCallback {

    private String cameraId;
    private Size2i cameraSize;
    private Size2i displaySize;
    private CameraManager manager;
    /**
     * Single permit, acquired only in closeCamera while the session and device are torn down.
     */
    private Semaphore cameraOpenCloseLock = new Semaphore(1);

    private CameraDevice device;
    private CameraCaptureSession previewSession;
    private CaptureRequest.Builder requestBuilder;
    private AdvanceVideoLiveStudio studio;
    /**
     * Fixed at 90 in openCamera and passed to the studio with every onCameraOpen.
     */
    private int rotation;
    private boolean isFront;
    /**
     * Set as soon as the system is asked to open the device, before onOpened arrives, so a second
     * openCamera in that window returns early.
     */
    private boolean isOpened;
    /**
     * Set in onOpened and cleared in closeCamera; isCameraAvailable also requires device to be
     * non-null.
     */
    private boolean isAvailable;
    /**
     * Mirrors the FLASH_MODE last put into requestBuilder, so swapFlash knows which way to toggle.
     */
    private boolean isFlashTorch;

    public AdvanceCameraManager(Activity ctx, AdvanceVideoLiveStudio studio, boolean isFront) {
        this.studio = studio;
        this.isFront = isFront;
        manager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);
    }

    // maps a tap on the display to the sensor's active array, which is rotated relative to the display
    private MeteringRectangle calcTapAreaForCamera2(CameraCharacteristics characteristics, float x, float y) {
        Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int focusWid = 240;
        int focusHei = 240;
        int displayWid = displaySize.width;
        int displayHei = displaySize.height;
        // The active array is treated as rotated against the display: its right edge is the extent
        // along the display's vertical axis, and its bottom edge the extent along the horizontal
        // axis.
        int cameraHei = rect.right;
        int cameraWid = rect.bottom;
        // Example: display 1080x1920, array right 4000 and bottom 3000, tap at (540, 960) gives
        // centre X 960/1920*4000 = 2000 and centre Y (1080-540)/1080*3000 = 1500; x is flipped, so
        // a tap at x = 0 maps to the far edge.
        int focusCenterX = (int) (y / displayHei * cameraHei);
        int focusCenterY = (int) ((displayWid - x) / displayWid * cameraWid);
        int left = Hand.clamp(focusCenterX - (focusWid / 2), 0, cameraHei);
        int top = Hand.clamp(focusCenterY - (focusHei / 2), 0, cameraWid);
        // For right and bottom the lower bound is the centre itself, so near the array edge the
        // box is clipped on that side instead of being shifted inward.
        int right = Hand.clamp(focusCenterX + (focusWid / 2), focusCenterX, rect.right);
        int bottom = Hand.clamp(focusCenterY + (focusHei / 2), focusCenterY, rect.bottom);
        // Weight 1 is the smallest non-zero metering weight, so the region still counts; weight 0
        // would make the camera ignore it.
        return new MeteringRectangle(new Rect(left, top, right, bottom), 1);
    }

    private void chooseCameraSize(StreamConfigurationMap configs) {
        // Only sizes offered for SurfaceTexture output are considered, because the preview goes to
        // a Surface built on a SurfaceTexture; each is logged before the choice.
        android.util.Size[] sizes = configs.getOutputSizes(SurfaceTexture.class);
        int len = sizes.length;
        for (int i = 0; i < len; i++) {
            Log.e("AdvanceCameraManager", "camera size: " + sizes[i]);
        }
        cameraSize = chooseOptimalSize(sizes);
    }

    /**
     * Tries exact matches for 1920x1080, then 1280x720, then 960x540; if none is listed, it falls
     * back to the first offered size. Width and height must both match, so 1080x1920 does not
     * count. An empty array fails at options[0].
     */
    private static Size2i chooseOptimalSize(android.util.Size[] options) {
        int maxWidth = 1920;
        int maxHeight = 1080;
        Size2i size = takeTargetSize(options, maxWidth, maxHeight);
        if (size != null) return size;

        maxWidth = 1280;
        maxHeight = 720;
        size = takeTargetSize(options, maxWidth, maxHeight);
        if (size != null) return size;

        maxWidth = 960;
        maxHeight = 540;
        size = takeTargetSize(options, maxWidth, maxHeight);
        if (size != null) return size;

        android.util.Size max = options[0];
        return new Size2i(max.getWidth(), max.getHeight());
    }

    /**
     * The session is aborted and closed before the device. previewSession is nulled in finally, so
     * a failing abort still clears it.
     */
    private void closeCameraInternal() {
        if (previewSession != null) {
            try {
                previewSession.abortCaptures();
                previewSession.close();
                Log.e("AdvanceCameraManager", "closeSession()");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                previewSession = null;
            }
        }
        if (device != null) {
            device.close();
            device = null;
            Log.e("AdvanceCameraManager", "closeDevice()");
        }
    }

    /**
     * Returns sign factors for the capture's x and y axes. The back camera always gets (1, 1). The
     * front camera gets (-1, 1), except on the one model named here, which gets (1, -1).
     */
    private Vec2f makeOrientation() {
        if (Build.MODEL.equalsIgnoreCase("TAH-AN00m")) {
            return isFront ? new Vec2f(1, -1) : new Vec2f(1, 1);
        } else {
            return isFront ? new Vec2f(-1, 1) : new Vec2f(1, 1);
        }
    }

    /**
     * Runs only from onConfigured. The flash flag is reset because startPreview has just built a
     * new requestBuilder that this code has not given a flash mode.
     */
    private void onCaptureSessionCreated(CameraCaptureSession session) throws Exception {
        isFlashTorch = false;
        previewSession = session;
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        session.setRepeatingRequest(requestBuilder.build(), null, null);
    }

    /**
     * Returns the exact match at the requested dimensions, or null when none is listed, so the
     * caller can fall through to the next size.
     */
    private static Size2i takeTargetSize(android.util.Size[] sizes, int width, int height) {
        for (android.util.Size size : sizes) {
            if (size.getWidth() == width && size.getHeight() == height) {
                return new Size2i(width, height);
            }
        }
        return null;
    }

    public void closeCamera() {
        // Flags are cleared before taking the lock, so isCameraAvailable reports false at once and
        // a following openCamera is not blocked by isOpened.
        isOpened = false;
        isAvailable = false;
        isFlashTorch = false;
        try {
            cameraOpenCloseLock.acquire();
            closeCameraInternal();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            cameraOpenCloseLock.release();
        }
    }

    public void destroy() {
        closeCamera();
    }

    /**
     * First switches to AUTO autofocus with the tapped region, then sends AF_TRIGGER_START in a
     * single capture. The trigger is reset to idle in the builder for later builds. Needs an active
     * previewSession.
     */
    public void focusAt(float x, float y) {
        try {
            // Characteristics are fetched on every call to read the current camera's active array
            // size.
            MeteringRectangle focus = calcTapAreaForCamera2(manager.getCameraCharacteristics(cameraId), x, y);
            MeteringRectangle[] rectangles = {focus};
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, rectangles);
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, rectangles);
            previewSession.setRepeatingRequest(requestBuilder.build(), null, null);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            previewSession.capture(requestBuilder.build(), null, null);
            // Without this reset, later builds, for example the one in swapFlash, would carry
            // AF_TRIGGER_START again and restart the focus scan.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isBackFacing() {
        return !isFront;
    }

    public boolean isCameraAvailable() {
        return device != null && isAvailable;
    }

    @Override
    public void onClosed(@NonNull CameraDevice camera) {
        // Runs after a close has finished; device is cleared so isCameraAvailable turns false and
        // openCamera may proceed.
        super.onClosed(camera);
        device = null;
        Log.e("AdvanceCameraManager", "onClosed(device)");
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice camera) {
        // The lost device is closed and dropped, but isOpened and isAvailable stay set, so
        // openCamera still returns early until closeCamera clears them.
        Log.e("AdvanceCameraManager", "onDisconnected(device)");
        camera.close();
        device = null;
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error) {
        Log.e("AdvanceCameraManager", "onError(device)");
        camera.close();
        device = null;
    }

    @Override
    public void onOpened(@NonNull CameraDevice camera) {
        Log.e("AdvanceCameraManager", "onOpened(device)");
        device = camera;
        isAvailable = true;
        studio.onCameraOpen(cameraSize, makeOrientation(), rotation);
    }

    /**
     * Covers the case where the surface arrives after the device is already open, giving the
     * studio the same call that onOpened makes.
     */
    public void onSurfaceAvailable() {
        studio.onCameraOpen(cameraSize, makeOrientation(), rotation);
    }

    public void openCamera() {
        // Any existing device, session or pending open makes this a no-op, so repeated calls never
        // stack open requests.
        if (null != device) return;
        if (null != previewSession) return;
        if (isOpened) return;
        Log.e("AdvanceCameraManager", "openCamera()");
        try {
            rotation = 90;
            // The camera id is the string "1" for front and "0" for back. The size is chosen
            // before the open request, so onOpened can report cameraSize.
            cameraId = String.valueOf(isFront ? 1 : 0);
            StreamConfigurationMap configs = manager.getCameraCharacteristics(cameraId).get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            chooseCameraSize(configs);
            // With a null handler, camera2 delivers the device callbacks on the calling thread's
            // looper. When the studio calls this from its handler thread, onOpened and the rest
            // arrive there. On any caught exception isOpened stays false.
            manager.openCamera(cameraId, this, null);
            isOpened = true;
        } catch (SecurityException | CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setSurfaceSize(Surface surface) {
        // displaySize feeds calcTapAreaForCamera2, so it must be set before focusAt.
        displaySize = Venus.getSurfaceSize(surface);
    }

    /**
     * Needs an opened device. The surface is both the only session output and the request target.
     * The session is configured asynchronously, and previewSession stays null until onConfigured
     * runs; a failed configure stores nothing.
     */
    public void startPreview(Surface surface) throws CameraAccessException {
        requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
        requestBuilder.addTarget(surface);
        device.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
            @Override
            public void onClosed(@NonNull CameraCaptureSession session) {
                super.onClosed(session);
                Log.e("AdvanceCameraManager", "onClosed(session)");
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                Log.e("AdvanceCameraManager", "onConfigureFailed(session)");
            }

            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                Log.e("AdvanceCameraManager", "onConfigured(session)");
                try {
                    onCaptureSessionCreated(session);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    public void swapCamera() {
        // The facing flag is flipped first so openCamera picks the other camera id after the
        // current one is fully closed.
        isFront = !isFront;
        closeCamera();
        openCamera();
    }

    /**
     * Toggles between torch and off and resends the repeating request. It needs requestBuilder and
     * previewSession from a configured session.
     */
    public void swapFlash() {
        try {
            if (isFlashTorch) {
                isFlashTorch = false;
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            } else {
                isFlashTorch = true;
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            }
            previewSession.setRepeatingRequest(requestBuilder.build(), null, null);
            Log.e("AdvanceCameraManager", "swapFlash()");
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
