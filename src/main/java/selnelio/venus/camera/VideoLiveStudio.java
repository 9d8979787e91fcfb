/*
 * Declares the preview and recording controls a screen drives, plus a factory that picks the
 * implementation.
 */
package selnelio.venus.camera;

import android.app.Activity;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;

public abstract class VideoLiveStudio {
    /**
     * The factory always returns AdvanceVideoLiveStudio for the given facing, never
     * ObsoleteVideoLiveStudio.
     */
    public static VideoLiveStudio newInstance(Activity activity, IMakerClient client
        , boolean isFrontFacing) {
        return new AdvanceVideoLiveStudio(activity, client, isFrontFacing);
    }

    // <editor-fold defaultstate="collapsed" desc="public methods">
    public abstract void destroy();

    /**
     * Touch coordinates are screen points; the implementation in ObsoleteVideoLiveStudio ignores
     * the call for the front camera or before preview is ready.
     */
    public abstract void focusAt(float touchedX, float touchedY);

    public abstract boolean hasEncoderSurface();

    public abstract boolean hasPreviewSurface();

    public abstract boolean isBackFacing();

    public abstract boolean isCameraPrepared();

    /** 设置显示比例 */
    public abstract void setDisplayRatio(boolean full);

    public abstract void setSurface(@NonNull Surface surface);

    /** 开始录制视频 */
    public abstract void startRecord(@NonNull String filepath);

    /** 停止录制视频 */
    public abstract void stopRecord();

    /** 暂停：关闭相机并停止录制 */
    public abstract void suspend();

    /** 切换摄像头 */
    public abstract void swapCamera();

    /** 切换闪光灯模式 */
    public abstract void swapFlash();

    // </editor-fold>

}
