package selnelio.venus.encoder;

import androidx.annotation.Nullable;

import selnelio.venus.voice.AudioSource;

/**
 *
 * 该接口规定了 一套视频编码的 基准
 *
 */

public interface VideoEncoder {

    /**
     * 传入音频编码实体用以 设置抽取源以及执行抽取工作
     *
     * @param audioSource AudioSource
     */
    void setAudioSource(@Nullable AudioSource audioSource);

    /**
     * 传入视频编码 输出清晰度
     *
     * @param definition 0~1
     */
    void setVideoDefinition(float definition);

    /**
     * 传入视频编码 速率
     *
     * @param videoFrameRate fps
     */
    void setVideoFrameRate(int videoFrameRate);

    /**
     * 传入视频时长 用来 回传视频制作进度
     *
     * @param videoDuration 视频时长
     */
    void setVideoDuration(double videoDuration);

    /**
     * 视频合成旋转角度
     *
     * @param orientationHint 角度
     */
    void setOrientationHint(int orientationHint);

    /**
     * 视频帧生产工具通知 帧数据可用
     */
    void frameAvailable();

    void frameError(Exception error);

    void frameCompleted(boolean abort);

    /**
     * Called before each frame is drawn. VideoEncoderBuffer closes its mutex here, so the
     * following frameAvailable blocks until the image reaches the encoder.
     */
    void frameDrawBegin();

    /**
     * 视频调用开始时 来调用触发编码
     */
    void start();
}
