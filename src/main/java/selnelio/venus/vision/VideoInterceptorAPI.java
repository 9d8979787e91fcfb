/*
 * Operations for trimming and exporting one video: choose the source, attach a preview surface,
 * prepare, then play, pause, seek, mute and set crop points, background, desired duration and
 * scale mode, with touch input forwarded for editing; export writes a file at the source or a
 * given size and frame rate, cancel stops it, destroy releases everything.
 */
package selnelio.venus.vision;

import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;

public interface VideoInterceptorAPI {

    void setDataSource(MediaInfo info);

    void setPreviewSurface(Surface surface);

    void export(IMakerClient client, String filepath);

    /**
     * 按照指定参数导出视频文件
     *
     * @param client  回调引用
     * @param outPath 输出路径
     * @param outSize 输出尺寸
     * @param outSpeed 输出帧率
     */
    void export(IMakerClient client, String outPath, Size2i outSize, int outSpeed);

    /**
     * 取消编码
     */
    void cancel();

    void suspend();

    void prepare() throws Exception;

    /**
     * 发送触屏事件到SDK逻辑层
     *
     * @param e 监听到的触屏事件
     */
    void doTouchEvent(@NonNull MotionEvent e);

    void play();

    void pause();

    void seekTo(long timestamp);

    void setMute(boolean mute);

    void setCropInPoint(int progress);

    void setCropOutPoint(int progress);

    void setBackground(int colorInt);

    void setDesireDuration(int durationMills);

    void setScaleMode(int scaleMode);

    void destroy();
}
