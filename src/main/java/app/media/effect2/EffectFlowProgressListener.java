/*
 * Listener for a processing step that comes before upload. When the step finishes, its output path
 * becomes the task's upload path and is registered for compression under taskId, and the task is
 * sent on to upload and post through the client with the same cancelable flow. Errors post the
 * client's failure message to the UI; other state values do nothing.
 */
package app.media.effect2;

import com.prilanor.android.data.Cancelable;

import selnelio.medialib.http.EffectClient;

import app.media.maker.base.MakerListener;
import app.upload.compress.CompressRegistry;
import app.util.strings.MessageFormatter;

public final class EffectFlowProgressListener implements MakerListener {
    public final EffectClient.EffectTaskData task;

    public final String taskId;
    public final EffectClient client;
    public final EffectClient.EffectCallback listener;
    public final Cancelable.Flow flow;

    public EffectFlowProgressListener(EffectClient.EffectTaskData task,
                                      String taskId,
                                      EffectClient client,
                                      EffectClient.EffectCallback listener,
                                      Cancelable.Flow flow) {
        this.task = task;
        this.taskId = taskId;
        this.client = client;
        this.listener = listener;
        this.flow = flow;
    }

    @Override
    public void reportState(int state, float progress, String result) {
        EffectClient.EffectTaskData task = this.task;
        String taskId = this.taskId;
        EffectClient client = this.client;
        EffectClient.EffectCallback listener = this.listener;
        Cancelable.Flow flow = this.flow;

        switch (state) {
            // error
            case -1:
                MessageFormatter.postCallbackToUi(listener, client.getMatteFailMessage(), client.viewComponent);
                break;
            // finished
            case 4:
                // The path is stored before the compression and upload calls, so the task passed
                // to uploadAndPostEffectTask already carries it.
                task.setUploadPath(result);
                CompressRegistry.Holder.INSTANCE.compress(taskId, result);
                client.uploadAndPostEffectTask(task, listener, flow);
                break;
        }
    }
}
