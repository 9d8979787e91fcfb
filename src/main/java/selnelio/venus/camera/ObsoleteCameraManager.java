/*
 * Opens a device camera through android.hardware.Camera, configures it for a 16:9 preview no wider
 * than 1920, and turns screen taps into focus and metering regions. openCamera maps a facing to a
 * camera index, configures that camera, and reports size and orientation back through
 * studio.onCameraOpen. startPreview then binds the camera to the SurfaceTexture that the studio
 * owns. A Matrix from surface pixels to driver coordinates is rebuilt when the camera opens or the
 * surface size becomes known, and calculateTapArea reads it on each tap. The isAvailable flag and
 * the camera reference together decide whether openCamera may open again.
 */
package selnelio.venus.camera;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.util.Log;
import android.view.Surface;

import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.venus.Venus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ObsoleteCameraManager {
    // <editor-fold defaultstate="collapsed" desc="fields">
    private static final String TAG = "ObsoleteCameraManager";

    /**
     * Non-null only between a successful open and closeCamera; focusAt, swapFlash and startPreview
     * use it without a check, so the studio only calls them once the camera is available.
     */
    private Camera camera;
    private ObsoleteVideoLiveStudio studio;

    /**
     * cameraSize is the chosen preview size in camera pixels; displaySize is the preview surface
     * size and stays null until setSurfaceSize runs while the camera is open.
     */
    private Size2i cameraSize, displaySize;
    /**
     * orientation holds the degrees passed to setDisplayOrientation; screenDegree holds the raw
     * Surface.ROTATION_* value, read once in the constructor, so later screen rotation is not
     * picked up.
     */
    private int orientation, screenDegree;
    /**
     * Capability flags, refreshed from the camera's parameters on every configCameraParams.
     */
    private boolean
            isFrontFacing,
            isAvailable,
            isZoomSupported,
            isSmoothZoomSupported,
            isFocusAreaSupported,
            isMeteringAreaSupported;

    /**
     * Maps surface pixels to camera driver coordinates; it stays the identity until computeMatrix
     * runs with a known displaySize.
     */
    private final Matrix matrix = new Matrix();

    /** 视频聚焦点 */
    private final Area focusArea = new Area(new Rect(), 1000);

    /** 视频测光（曝光量调整点） */
    private final Area meterArea = new Area(new Rect(), 1000);

    /** 分别用来更新视频的对焦点和曝光量调整点 */
    private final ArrayList<Area> focusList = new ArrayList<>(2);
    /**
     * Each list holds its single Area for the object's life, so focusAt only rewrites the rect
     * inside it and passes the same list again.
     */
    private final ArrayList<Area> meterList = new ArrayList<>(2);
    // </editor-fold>

    public ObsoleteCameraManager(ObsoleteVideoLiveStudio studio, Activity context, boolean isFrontFacing) {
        this.studio = studio;
        this.isFrontFacing = isFrontFacing;
        this.screenDegree = context.getWindowManager().getDefaultDisplay().getRotation();
        focusList.add(focusArea);
        meterList.add(meterArea);
    }

    // <editor-fold defaultstate="collapsed" desc="public methods">

    /** 关闭相机 */
    public void closeCamera() {
        // Cleared even when no camera is held, because openCamera only opens when this flag is
        // false and the reference is null.
        isAvailable = false;
        if (camera != null) {
            Log.e(TAG, "closeCamera()");
            // The preview callback is removed before stopping, so no frame callback reaches a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** 关闭相机后释放相机引用 */
    public void destroy() {
        closeCamera();
    }

    /**
     * 预览手指点击聚焦
     *
     * @param touchedX 手指在屏幕上的触摸点
     * @param touchedY 手指在屏幕上的触摸点
     */
    public void focusAt(float touchedX, float touchedY) {
        // Parameters are fetched once, edited for focus mode and both regions, and written back
        // with a single setParameters call before autofocus starts.
        Parameters params = camera.getParameters();
        if (isSupported(params.getSupportedFocusModes())) {
            params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        }

        if (isFocusAreaSupported) {
            // Focus uses factor 1 and metering factor 4; with a 1920x1080 preview the base side is
            // 160, so the metering square is 640 before mapping.
            calculateTapArea(touchedX, touchedY, 1f, focusArea.rect);
            params.setFocusAreas(focusList);
        } else {
            Log.e(TAG, "不支持对焦");
        }

        if (isMeteringAreaSupported) {
            calculateTapArea(touchedX, touchedY, 4f, meterArea.rect);
            params.setMeteringAreas(meterList);
        } else {
            Log.e(TAG, "不支持设置焦距");
        }

        camera.setParameters(params);
        // Autofocus runs only when focus areas are supported, and the empty callback means its
        // result is ignored.
        if (isFocusAreaSupported) {
            camera.autoFocus((success, focusedCamera) -> {
            });
        }
    }

    public boolean isBackFacing() {
        return !isFrontFacing;
    }

    public boolean isCameraAvailable() {
        return isAvailable && camera != null;
    }

    public boolean isSmoothZoomSupported() {
        return isSmoothZoomSupported;
    }

    public boolean isZoomSupported() {
        return isZoomSupported;
    }

    /** 预览 Surface 已设置且相机已打开时，重新通知相机参数 */
    public void onSurfaceAvailable() {
        // Repeats the report made at open time, for when the preview surface arrived after the
        // camera opened; cameraSize must already be set.
        studio.onCameraOpen(cameraSize, makeOrientation(), orientation);
    }

    /** 相机尚未打开时，按当前朝向打开相机 */
    public void openCamera() {
        try {
            // Both conditions must hold, so calling again while a camera is open does nothing.
            if (!isAvailable && camera == null) {
                int cameraId = isFrontFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT
                                   : Camera.CameraInfo.CAMERA_FACING_BACK;
                openCameraInternal(cameraId);
            }
        } catch (Exception ex) {
            // Any failure, including the RuntimeException from selectCameraSize when no 16:9 size
            // exists, closes the camera and resets isAvailable so a later call can retry.
            ex.printStackTrace();
            closeCamera();
        }
    }

    /**
     * 设置预览 Surface 时调用
     * <p>
     * 由 {@link ObsoleteVideoLiveStudio#setSurface(Surface)} 触发
     * </p>
     */
    public void setSurfaceSize(Surface surface) {
        // Ignored while no camera is open, because the orientation the matrix needs is only known
        // after configuration.
        if (isAvailable) {
            displaySize = Venus.getSurfaceSize(surface);
            computeMatrix(orientation, isFrontFacing);
        }
    }

    /** 预览纹理已创建，这个时候预览 Surface 也已创建成功了 */
    public void startPreview(SurfaceTexture texture) {
        try {
            // If setPreviewTexture throws, startPreview is skipped and the error is only printed.
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 切换摄像头 */
    public void swapCamera() {
        // Flipped before reopening so openCamera picks the other facing; closeCamera clears the
        // state that openCamera checks.
        isFrontFacing = !isFrontFacing;
        closeCamera();
        openCamera();
    }

    /** 切换闪灯模式 */
    public void swapFlash() {
        Parameters params = camera.getParameters();
        // Any mode other than torch, including null when the camera has no flash, switches to
        // torch; torch switches to off.
        String mode = Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())
                              ? Parameters.FLASH_MODE_OFF
                              : Parameters.FLASH_MODE_TORCH;
        params.setFlashMode(mode);
        camera.setParameters(params);
    }
    // </editor-fold>

    private void calculateTapArea(float touchedX, float touchedY
        , float areaFactor, Rect targetRect) {

        // The side of the square comes from the camera size and is applied in surface pixels; the
        // tap is the centre unless that would push the square past an edge.
        float areaSize = getAreaSize(cameraSize) * areaFactor;
        float half = areaSize / 2f;

        // convert to camera focus area
        float left = Hand.clamp(touchedX - half, 0, displaySize.width - areaSize);
        // Hand.clamp gets the bounds 0 and size minus areaSize, the range in which the square fits
        // on the surface; a tap at (500, 800) on 1080x1920 with areaSize 160 gives left 420 and
        // top 720.
        float top = Hand.clamp(touchedY - half, 0, displaySize.height - areaSize);
        RectF rect = new RectF(left, top, left + areaSize, top + areaSize);
        // The inverted matrix moves the surface-pixel rectangle into driver coordinates before it
        // is copied into the Area's Rect.
        matrix.mapRect(rect);
        Hand.rectFToRect(rect, targetRect);
    }

    /** 根据预览 Surface 尺寸计算触摸坐标到相机坐标的映射矩阵 */
    private void computeMatrix(int orientation, boolean isFrontFacing) {
        // Skipped until displaySize is known, in which case the field keeps its previous matrix.
        if (displaySize != null) {
            Matrix matrix = new Matrix();
            // Built as driver-to-surface and then inverted into the field, which gives
            // surface-to-driver.
            prepareMatrix(matrix, isFrontFacing, orientation, displaySize.width, displaySize.height);
            matrix.invert(this.matrix);
        }
    }

    /**
     * Runs right after Camera.open: it sets display orientation and preview size, and for the back
     * camera auto focus and white balance, then records capabilities and reports to the studio.
     */
    private void configCameraParams(int cameraId) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = getDisplayRotation(screenDegree);
        // A back camera with sensor orientation 90 and the screen at ROTATION_0 gives (90 - 0 +
        // 360) % 360 = 90.
        orientation = getDisplayOrientation(info, rotation);

        Log.e(TAG, "display rotation: " + rotation);
        Log.e(TAG, "display orientation: " + orientation);

        camera.setDisplayOrientation(orientation);
        Parameters params = camera.getParameters();
        if (isBackFacing()) {
            params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            params.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
        }
        // Sets cameraSize, or throws when no size passes the filter; openCamera catches that.
        selectCameraSize(params, isFrontFacing);
        params.setPreviewSize(cameraSize.width, cameraSize.height);
        camera.setParameters(params);

        computeMatrix(orientation, isFrontFacing);

        // Fetched again so the capability flags come from the values the camera holds after
        // setParameters.
        params = camera.getParameters();
        isZoomSupported = params.isZoomSupported();
        isSmoothZoomSupported = params.isSmoothZoomSupported();
        isFocusAreaSupported = isFocusAreaSupported(params);
        isMeteringAreaSupported = isMeteringAreaSupported(params);

        studio.onCameraOpen(cameraSize, makeOrientation(), orientation);
    }

    /** 过滤合适的相机输出尺寸：宽度最大 1920，且为 16:9 */
    private List<Camera.Size> filterCameraSize(List<Camera.Size> sizes, boolean isFrontFacing) {
        ArrayList<Camera.Size> filterSizes = new ArrayList<>(sizes.size());
        for (Camera.Size size : sizes) {
            // A 16:9 test in integers: 1920x1080 gives 17280 on both sides and passes, while
            // 1440x1080 gives 12960 against 17280 and fails.
            if (size.width <= 1920
                        && size.width * 9 == size.height * 16) {
                filterSizes.add(size);
            }
        }
        return filterSizes;
    }

    /** 对焦点大小 */
    private static float getAreaSize(Size2i cameraSize) {
        // One twelfth of the longer camera side, so 1920x1080 gives 160.
        int size = Math.max(cameraSize.width, cameraSize.height);
        return size / 12F;
    }

    private static int getCameraId(int facing) {
        // Returns the first index whose facing matches, or -1 when none does.
        int cameraCount = Camera.getNumberOfCameras();
        CameraInfo cameraInfo = new CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 相机方向
     *
     * @param degree 传入 360 以下的 0、90、180、270等角度表示当前手机屏幕的方向，非指前后翻转和正反关系
     */
    private static int getDisplayOrientation(CameraInfo info, int degree) {
        int result;
        // Front cameras add the screen rotation and then negate the sum; for sensor 270 and screen
        // 0, (270 + 0) % 360 = 270 becomes (360 - 270) % 360 = 90.
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degree + 360) % 360;
        }
        return result;
    }

    private static int getDisplayRotation(int rotation) {
        int degrees = 0;
        // Any value other than the four ROTATION_* constants leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    /**
     * Also requires FOCUS_MODE_AUTO, because focusAt focuses areas in that mode.
     */
    private static boolean isFocusAreaSupported(Parameters params) {
        // Verify if the device supports focusing on specified regions of the preview
        return (params.getMaxNumFocusAreas() > 0 && isSupported(params.getSupportedFocusModes()));
    }

    private static boolean isMeteringAreaSupported(Parameters params) {
        return params.getMaxNumMeteringAreas() > 0;
    }

    private static boolean isSupported(List<String> supportedModes) {
        // A null mode list counts as unsupported, and FOCUS_MODE_AUTO is the only mode looked for.
        return supportedModes != null
                       && supportedModes.indexOf(Parameters.FOCUS_MODE_AUTO) >= 0;
    }

    private Vec2f makeOrientation() {
        // Sign pair that the studio hands to capture.setOrientation; x is -1 only for the front
        // camera.
        return isFrontFacing ? new Vec2f(-1, 1) : new Vec2f(1, 1);
    }

    private void openCameraInternal(int cameraId) {
        // The argument arrives as a facing constant and is replaced by the matching camera index.
        cameraId = getCameraId(cameraId);
        camera = Camera.open(cameraId);
        if (camera != null) {
            // Set before configuration, so a throw inside configCameraParams still leaves
            // openCamera's catch to reset it through closeCamera.
            isAvailable = true;
            configCameraParams(cameraId);
        } else {
            Log.e(TAG, "打开相机失败：可能是没有打开权限");
        }
    }

    /**
     * Composes mirror, rotation, scale and translation so a driver point lands in surface pixels;
     * on 1080x1920 with no mirror or rotation, (0,0) ends at (540,960) and (1000,1000) at
     * (1080,1920).
     */
    private static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
        int viewWidth, int viewHeight) {

        // Need mirror for front camera.
        matrix.setScale(mirror ? -1 : 1, 1);
        // This is the value for android.hardware.Camera.setDisplayOrientation.
        matrix.postRotate(displayOrientation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(viewWidth / 2000F, viewHeight / 2000F);
        matrix.postTranslate(viewWidth / 2F, viewHeight / 2F);
    }

    private void selectCameraSize(Parameters cameraParameters, boolean isFrontFacing) {
        List<Camera.Size> sizeList = filterCameraSize(cameraParameters.getSupportedPreviewSizes()
            , isFrontFacing);

        if (sizeList.isEmpty()) {
            throw new RuntimeException("not found desire camera size");
        }

        int selectSize = sizeList.get(0).width;
        int selectHeight = sizeList.get(0).height;
        // Keeps the widest size; among equal widths the first one listed wins.
        for (Camera.Size size : sizeList) {
            if (size.width > selectSize) {
                selectSize = size.width;
                selectHeight = size.height;
            }
        }

        cameraSize = new Size2i(selectSize, selectHeight);

        // 构建最终尺寸描述（未输出）
        if (isFrontFacing) {
            new StringBuilder("final use front camera size: ").append(cameraSize).toString();
        } else {
            new StringBuilder("final use back camera size: ").append(cameraSize).toString();
        }
    }
}
