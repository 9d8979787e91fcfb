// Stand-in for FaceUnity's CameraUtils (android.hardware.Camera helpers of the FaceUnity demo).
package com.faceunity.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraUtils {
    private CameraUtils() {
    }

    public static int getFrontCameraOrientation() {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return info.orientation;
        }
        return 270;
    }

    public static void setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    public static void setFocusModes(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
    }

    /**
     * Does nothing in this stub, whereas FaceUnity's chooses a preview frame-rate range.
     */
    public static void chooseFrameRate(Camera.Parameters parameters) {
    }

    /**
     * The first wanted size the camera supports, as {width, height}; the first wanted size when
     * none is supported.
     */
    public static int[] choosePreviewSize(Camera.Parameters parameters, Size[] wanted) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        for (Size size : wanted) {
            if (sizes != null) {
                for (Camera.Size s : sizes) {
                    if (s.width == size.getWidth() && s.height == size.getHeight()) {
                        parameters.setPreviewSize(s.width, s.height);
                        return new int[]{s.width, s.height};
                    }
                }
            }
        }
        return new int[]{wanted[0].getWidth(), wanted[0].getHeight()};
    }

    public static void setVideoStabilization(Camera.Parameters parameters) {
        if (parameters.isVideoStabilizationSupported()) parameters.setVideoStabilization(true);
    }

    /**
     * Does nothing here, unlike FaceUnity's, which sets the camera's exposure compensation.
     */
    public static void setExposureCompensation(Camera camera, float value) {
    }

    public static void setParameters(Camera camera, Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Empty here; FaceUnity's sets focus and metering areas around the tapped point.
     */
    public static void handleFocusMetering(Camera camera, float x, float y, int viewWidth, int viewHeight,
                                           int cameraWidth, int cameraHeight, int actionMode, int cameraFacing) {
    }
}
