package selnelio.venus.encoder;

import androidx.annotation.NonNull;

/**
 * 接收视频输出过程中的回调数据
 */
public interface IMakerClient {

    /**
     * Maker 开始工作时回调
     */
    void makeStarted();

    /**
     * 输出进度回调
     *
     * @param progress 0 ~ 1
     */
    void makeProgress(double progress);

    /**
     * Maker 正常执行完后会回调该事件，这时结果路径会被暴露
     *
     * @param outFilePath 输出视频路径
     */
    void makeCompleted(@NonNull String outFilePath);

    /**
     * Maker 被取消时回调
     */
    void makeCanceled();

    /**
     * Maker 初始化或者执行过程中出现异常后回调
     *
     * @param e Exception
     */
    void makeException(@NonNull Exception e);
}
