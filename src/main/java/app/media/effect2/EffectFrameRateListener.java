/*
 * Follows a video step's completion by storing the produced path as the task's remark. When the
 * cutter's skipMerge flag is false, the file is brought to the frame rate held in the task's
 * stage. If the file already has that rate, the task finishes with the path; otherwise the file is
 * re-clipped into the temp directory and an EffectDownloadListener finishes the task with the
 * re-clipped output. Errors post the client's failure message to the UI.
 */
package app.media.effect2;

import com.prilanor.android.mediakits.entity.MetaData;

import selnelio.medialib.http.EffectClient;

import app.media.maker.base.MakerListener;
import app.media.slice.MediaSlice;
import app.cache.MediaFileManager;
import app.util.strings.MessageFormatter;

public final class EffectFrameRateListener implements MakerListener {
    public final EffectClient.EffectTaskData task;
    public final EffectClient client;
    public final EffectClient.EffectCallback listener;

    public EffectFrameRateListener(EffectClient.EffectTaskData task,
                                   EffectClient client,
                                   EffectClient.EffectCallback listener) {

        this.task = task;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void reportState(int state, float progress, String result) {
        EffectClient.EffectTaskData task = this.task;
        EffectClient client = this.client;
        EffectClient.EffectCallback listener = this.listener;

        switch (state) {
            // error
            case -1:
                MessageFormatter.postCallbackToUi(listener, client.getMatteFailMessage(), client.viewComponent);
                break;
            // finished
            case 4:
                String path = result;
                // The remark is read back as outputPath below, so it names the file whose frame
                // rate is checked.
                task.setRemark(path);

                boolean sameRate = client.getMVideoCutter().skipMerge;
                if (sameRate) {
                    MessageFormatter.postCallbackToUi(listener, client.getMatteFailMessage(), client.viewComponent);

                } else {
                    // 左右视频处理完毕，转换为原本帧率
                    client.getLogger().info(MessageFormatter.appendIntString(MessageFormatter.newBuilderWith("------------------ \u5de6\u53f3\u89c6\u9891\u751f\u6210\u5b8c\u6bd5\uff0c\u5f00\u59cb\u8f6c\u6362\u4e3a\u539f\u89c6\u9891\u5e27\u7387\uff1a"), task.getStage(), " ------------------"));
                    String outputPath = task.getRemark();
                    // task.getStage() is read as the target frame rate.
                    int fps = task.getStage();
                    // The slice is built over the produced file, and its metaData supplies the
                    // fps, width and height that are compared and reused below.
                    MediaSlice mediaSlice = new MediaSlice(String.valueOf(System.currentTimeMillis()), outputPath);
                    MetaData metaData = mediaSlice.metaData;

                    // Example: a stage of 30 against a file at 30 fps finishes at once with the
                    // unchanged path, while against a file at 60 fps the file is re-clipped to 30.
                    if (fps == metaData.fps) {
                        task.setResultMessage(outputPath);
                        client.onTaskFinished(listener, task);

                    } else {
                        int bitrate = mediaSlice.outputBitrate;
                        mediaSlice.outputFps = fps;
                        mediaSlice.outputBitrate = bitrate;

                        int width = metaData.width;
                        int height = metaData.height;
                        // Output and surface sizes copy the source width and height, so the
                        // re-clipped file keeps its resolution and only the frame rate changes.
                        mediaSlice.setOutputSize(width, height);
                        mediaSlice.setSurfaceSize(width, height);

                        // The clip's outcome reaches EffectDownloadListener, which stores the
                        // finished result on the task and completes it.
                        client.getMVideoCutter().clip(MediaFileManager.get("temp"), mediaSlice, true,
                                new EffectDownloadListener(task, client, listener));
                    }

                }
                break;
        }
    }
}
