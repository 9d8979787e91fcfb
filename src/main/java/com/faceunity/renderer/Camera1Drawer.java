/*
 * Runs a legacy android.hardware.Camera for the renderer base class and feeds its frames two ways.
 * Frames go to a SurfaceTexture from createCameraSurface, whose frame-available callbacks run on
 * mBackgroundHandler, and to onPreviewFrame, which keeps the latest NV21 bytes in mCameraNV21Byte.
 * initCameraInfo records camera ids and orientations. openCamera then configures NV21 preview at a
 * size picked from 960x540 or 1280x720, and internalStartPreview queues callback buffers and
 * starts preview. Open, start, stop and close all hold mCameraLock and update isCameraOpened and
 * mIsPreviewing. Resolution and frame-rate changes are posted through cameraEvent, and the torch
 * methods read and write the flash mode in the camera parameters.
 */
package com.faceunity.renderer;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Size;

import androidx.annotation.NonNull;

import com.faceunity.FULog;
import com.faceunity.utils.CameraUtils;

import java.io.IOException;
import java.util.List;

public class Camera1Drawer extends BaseCameraDrawer implements Camera.PreviewCallback {
    private static final String TAG = "Camera1Drawer";
    // 相机对象
    private Camera mCamera;
    /**
     * Eight NV21 buffers queued with setPreviewCallbackWithBuffer; set to null or resized so
     * internalStartPreview reallocates them for a new preview size.
     */
    private byte[][] mPreviewCallbackBufferArray;

    private static final float EXPOSURE_COMPENSATION = 0.5f;

    private static volatile Camera1Drawer instance;

    /**
     * Double-checked locking on the class; the volatile field lets a second thread see a fully
     * built instance without taking the lock.
     */
    public static Camera1Drawer getInstance(Context context) {
        if (instance == null) {
            synchronized (Camera1Drawer.class) {
                if (instance == null) {
                    instance = new Camera1Drawer(context);
                }
            }
        }
        return instance;
    }

    // 相机ID
    private int mFrontCameraId;
    private int mBackCameraId;
    /**
     * Reset to EXPOSURE_COMPENSATION on every openCamera, so a value set earlier does not carry
     * over a reopen.
     */
    private float mExposureCompensation = EXPOSURE_COMPENSATION;

    public Camera1Drawer(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Keeps the frame, then hands the same array back so the camera can reuse it; once all
        // eight buffers are held without being re-added, further preview frames get no callback.
        mCameraNV21Byte = data;
        mCamera.addCallbackBuffer(data);
    }

    /**
     * Called from both openCamera and internalStartPreview; a null surface from
     * createCameraSurface skips the binding, and an IOException from setPreviewTexture is only
     * printed.
     */
    private void injectCameraSurfaceListener() {
        try {
            SurfaceTexture cameraSurfaceTexture = createCameraSurface();
            if (cameraSurfaceTexture != null) {
                cameraSurfaceTexture.setOnFrameAvailableListener(this, mBackgroundHandler);
                // 此处设置相机预览的 SurfaceTexture，不是 Render 中的 SurfaceTexture
                mCamera.setPreviewTexture(cameraSurfaceTexture);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void changeResolution(final int cameraWidth, final int cameraHeight) {
        super.changeResolution(cameraWidth, cameraHeight);
        // Returns early when the requested size is already current, after the base class has seen
        // the request.
        if (mCameraWidth == cameraWidth && mCameraHeight == cameraHeight) {
            return;
        }

        FULog.d(TAG, "changeResolution() cameraWidth = [" + cameraWidth + "], cameraHeight = [" + cameraHeight + "]");

        // The whole reopen runs as one cameraEvent task: stop flags raised, camera closed and
        // reopened, preview restarted, flags cleared, then the listener told the facing and
        // orientation. Nulling the buffer array forces fresh buffers.
        cameraEvent(() -> {
            mIsStopPreview = true;
            mIsSwitchCamera = true;
            mCameraWidth = cameraWidth;
            mCameraHeight = cameraHeight;
            mPreviewCallbackBufferArray = null;

            closeCamera();

            // openCamera overwrites mCameraWidth and mCameraHeight with the size chosen from its
            // two candidates, so the requested values set above may be replaced.
            openCamera(mCameraFacing);

            // Does nothing if mCameraTexId is not yet positive, leaving the camera open but not
            // previewing.
            internalStartPreview(false);

            mIsSwitchCamera = false;
            mIsStopPreview = false;
            if (mOnRendererStatusListener != null) {
                mOnRendererStatusListener.onCameraChanged(mCameraFacing, mCameraOrientation);
            }
        });
    }

    /**
     * Byte length of the current callback buffers, used to detect a preview-size change.
     */
    private int mLastBufferArrayLength;

    @Override
    public void initCameraInfo() {
        // 获取摄像头个数
        int cameraCount = Camera.getNumberOfCameras();
        // Throws at once when the device reports no cameras.
        if (cameraCount <= 0) {
            throw new RuntimeException("No camera");
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // 遍历所有摄像头
        for (int i = 0; i < cameraCount; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
                int cameraFacing = cameraInfo.facing;
                // 记录后置摄像头
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    mBackCameraId = i;
                    mBackCameraOrientation = cameraInfo.orientation;
                } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // 记录前置摄像头
                    mFrontCameraId = i;
                    mFrontCameraOrientation = cameraInfo.orientation;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Picks the orientation matching the current facing for later display and render use.
        mCameraOrientation = (mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? mFrontCameraOrientation : mBackCameraOrientation;
        FULog.i(TAG, new StringBuilder().append("initCameraInfo. frontCameraId:").append(mFrontCameraId)
                .append(", frontCameraOrientation:").append(mFrontCameraOrientation)
                .append(", backCameraId:").append(mBackCameraId).append(", backCameraOrientation:")
                .append(mBackCameraOrientation).toString());
    }

    @Override
    public void closeCamera() {
        FULog.d(TAG, "closeCamera");
        try {
            synchronized (mCameraLock) {
                // Preview is stopped and the buffer callback cleared before release so
                // onPreviewFrame is not called on a released camera.
                if (isCameraOpened) {
                    if (mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.setPreviewCallbackWithBuffer(null);
                        mCamera.release();
                        mCamera = null;
                    }
                    isCameraOpened = false;
                    mIsPreviewing = false;
                }
                // The camera SurfaceTexture is released even when no camera was open, and
                // super.closeCamera runs even if this block threw.
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.setOnFrameAvailableListener(null);
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }
            }
        } catch (Exception e) {
            FULog.e(TAG, "releaseCamera: ", e);
        }

        super.closeCamera();
    }

    @Override
    public void openCamera(int cameraFacing) {
        // Unlocked fast path; the isCameraOpened check below repeats the test under the lock.
        if (mCamera != null) {
            return;
        }
        try {
            synchronized (mCameraLock) {
                if (isCameraOpened) {
                    return;
                }
                boolean isCameraFacingFront = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                int cameraId = isCameraFacingFront ? mFrontCameraId : mBackCameraId;
                mCamera = Camera.open(cameraId);
                if (mCamera == null) {
                    // Caught by the catch below and logged, so openCamera never throws to its
                    // caller.
                    throw new RuntimeException("No camera");
                }
                mExposureCompensation = EXPOSURE_COMPENSATION;

                CameraUtils.setCameraDisplayOrientation(mContext, cameraId, mCamera);

                FULog.i(TAG, "openCamera. facing: " + (isCameraFacingFront ? "front" : "back") +
                        ", orientation:" + mCameraOrientation + ", previewWidth:" + mCameraWidth + ", previewHeight:" + mCameraHeight +
                        " exposureCompensation:" + mExposureCompensation +
                        ", thread:" + Thread.currentThread().getName());
                // 获取摄像头的所有支持设置参数
                Camera.Parameters parameters = mCamera.getParameters();

                CameraUtils.setFocusModes(parameters);

                CameraUtils.chooseFrameRate(parameters);

                // 选择预览尺寸
                int[] pair = CameraUtils.choosePreviewSize(parameters, new Size[]{new Size(960, 540), new Size(1280, 720)});
                mCameraWidth = pair[0];
                mCameraHeight = pair[1];
                // 使用YUV格式
                parameters.setPreviewFormat(ImageFormat.NV21);

                CameraUtils.setVideoStabilization(parameters);

                CameraUtils.setExposureCompensation(mCamera, mExposureCompensation);

                // 各个参数设置到摄像头Camera上
                CameraUtils.setParameters(mCamera, parameters);

                // Set before the surface is bound; internalStartPreview relies on mCamera being
                // non-null and mIsPreviewing false to proceed.
                isCameraOpened = true;

                // 这个方法是OES渲染到SurfaceTexture 的桥梁
                injectCameraSurfaceListener();
            }
        } catch (Exception e) {
            FULog.e(TAG, "openCamera: ", e);
        }
    }

    @Override
    public void internalStartPreview(boolean pause) {
        // Preview needs the OES texture id behind the camera surface; without it the call is a
        // no-op.
        if (mCameraTexId <= 0) {
            return;
        }
        FULog.d(TAG, new StringBuilder().append("startPreview. isPreviewing:").append(mIsPreviewing)
                .append(", cameraTexId:").append(mCameraTexId)
                .append(", camera:").append(mCamera).append(", mCameraWidth=").append(mCameraWidth)
                .append(", mCameraHeight=").append(mCameraHeight).toString());
        try {
            synchronized (mCameraLock) {
                // Skipped while already previewing, so repeated calls do not re-queue buffers.
                if (mCamera != null && !mIsPreviewing) {
                    mCamera.stopPreview();
                    // NV21 uses 12 bits per pixel: 1280 x 720 x 12 / 8 = 1,382,400 bytes per
                    // buffer.
                    int previewCallbackBufferLength = mCameraWidth * mCameraHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                    if (mPreviewCallbackBufferArray == null || mLastBufferArrayLength != previewCallbackBufferLength) {
                        mLastBufferArrayLength = previewCallbackBufferLength;
                        // Reallocated only when the size changed or the array was cleared;
                        // otherwise the same eight arrays are queued again.
                        mPreviewCallbackBufferArray = new byte[8][previewCallbackBufferLength];
                    }
                    mCamera.setPreviewCallbackWithBuffer(Camera1Drawer.this);
                    for (int i = 0; i < mPreviewCallbackBufferArray.length; i++) {
                        mCamera.addCallbackBuffer(mPreviewCallbackBufferArray[i]);
                    }

                    // The preview texture must be set before startPreview; rebinding here covers a
                    // surface replaced since openCamera.
                    injectCameraSurfaceListener();

                    // 调用 camera.startPreview 之前，要先设置 camera.setPreviewTexture
                    mCamera.startPreview();
                    // Stores the caller's pause flag; changeResolution passes false.
                    mPausePreview = pause;
                    mIsPreviewing = true;
                }
            }
        } catch (Exception e) {
            FULog.e(TAG, "cameraStartPreview: ", e);
        }
    }

    @Override
    public void internalStopPreview() {
        try {
            synchronized (mCameraLock) {
                // Only stops an active preview; the camera, its buffers and its surface stay in
                // place for internalStartPreview.
                if (mCamera != null && isCameraOpened && mIsPreviewing) {
                    mCamera.stopPreview();
                    mPausePreview = true;
                    mIsPreviewing = false;
                }
            }
        } catch (Exception e) {
            FULog.e(TAG, "cameraStartPreview: ", e);
        }
    }

    @Override
    public void release() {
        super.release();
        // Clearing the singleton makes the next getInstance build a new drawer.
        instance = null;
    }

    @Override
    public void resetCameraFrameParam(int cameraFrame) {
        super.resetCameraFrameParam(cameraFrame);
        // Rates under 15, or a missing background thread, leave the current range untouched.
        if (cameraFrame < 15 || mBackgroundHandler == null) {
            return;
        }
        // Camera fps ranges are scaled by 1000, so 30 becomes 30000; setting min and max equal
        // fixes the rate.
        int cameraFrameToUs = cameraFrame * 1000;
        cameraEvent(() -> {
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPreviewFpsRange(cameraFrameToUs, cameraFrameToUs);
                CameraUtils.setParameters(mCamera, parameters);
            }
        });
    }

    @Override
    public float getExposureCompensation() {
        return mExposureCompensation;
    }

    @Override
    public void setExposureCompensation(float exposureCompensation) {
        // Stored and applied at once; openCamera later resets the stored value.
        mExposureCompensation = exposureCompensation;
        CameraUtils.setExposureCompensation(mCamera, exposureCompensation);
    }

    @Override
    public void handleFocus(float x, float y, int actionMode) {
        // Passes the view size, preview size and facing to CameraUtils with the touch point.
        CameraUtils.handleFocusMetering(mCamera, x, y, mViewWidth, mViewHeight, mCameraWidth, mCameraHeight, actionMode, mCameraFacing);
    }

    /**
     * Toggles the flash: a current torch or on mode turns it off; otherwise torch is preferred
     * over on.
     */
    @Override
    public CameraFlashState openTorch() {
        if (mCamera == null) return CameraFlashState.DISABLE;
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) return CameraFlashState.DISABLE;
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null || flashModes.size() == 0) {
            return CameraFlashState.DISABLE;
        }
        CameraFlashState flashState = CameraFlashState.DISABLE;
        String flashMode = parameters.getFlashMode();
        // Check if flash mode is on or torch
        if (flashModes.contains(flashMode)
                && (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)
                || Camera.Parameters.FLASH_MODE_ON.equals(flashMode))) {
            // 关闭前后置摄像头闪光灯：
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashState = CameraFlashState.OFF;
        } else {
            // Turn on the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                flashState = CameraFlashState.ON;
            } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                flashState = CameraFlashState.ON;
            }
        }
        // Written even when no mode changed, in which case DISABLE is returned.
        mCamera.setParameters(parameters);
        return flashState;
    }

    @Override
    public CameraFlashState isOpenTorch() {
        if (mCamera == null) return CameraFlashState.DISABLE;
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) return CameraFlashState.DISABLE;
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null || flashModes.size() == 0) {
            return CameraFlashState.DISABLE;
        }
        // ON for torch or on, OFF only if off is supported, otherwise DISABLE.
        CameraFlashState flashState = CameraFlashState.DISABLE;
        String flashMode = parameters.getFlashMode();
        // Check if flash mode is on or torch
        if (flashModes.contains(flashMode)
                && (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)
                || Camera.Parameters.FLASH_MODE_ON.equals(flashMode))) {
            flashState = CameraFlashState.ON;
        } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            flashState = CameraFlashState.OFF;
        }
        return flashState;
    }

    @Override
    public CameraFlashState openTorch(boolean isOpen) {
        if (mCamera == null) return CameraFlashState.DISABLE;
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) return CameraFlashState.DISABLE;
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null || flashModes.size() == 0) {
            return CameraFlashState.DISABLE;
        }
        final String FLASH_MODE_TORCH = Camera.Parameters.FLASH_MODE_TORCH;
        final String FLASH_MODE_ON = Camera.Parameters.FLASH_MODE_ON;
        CameraFlashState flashState = CameraFlashState.DISABLE;
        // Turning on prefers torch over on; turning off needs off to be supported, or DISABLE is
        // returned with parameters unchanged.
        if (isOpen && (flashModes.contains(FLASH_MODE_TORCH) || flashModes.contains(FLASH_MODE_ON))) {
            // Turn on the flash
            if (flashModes.contains(FLASH_MODE_TORCH)) {
                parameters.setFlashMode(FLASH_MODE_TORCH);
                flashState = CameraFlashState.ON;
            } else if (flashModes.contains(FLASH_MODE_ON)) {
                parameters.setFlashMode(FLASH_MODE_ON);
                flashState = CameraFlashState.ON;
            }
        } else if (!isOpen && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            flashState = CameraFlashState.OFF;
        }
        mCamera.setParameters(parameters);
        return flashState;
    }
}
