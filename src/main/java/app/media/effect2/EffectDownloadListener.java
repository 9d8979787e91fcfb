/*
 * Final-stage listener for an effect task: on the finished state it records the produced result on
 * the task and hands the task to the client's completion path, and on the error state it posts the
 * client's failure message to the UI. Any other state value falls through the switch and does
 * nothing.
 */
package app.media.effect2;

import selnelio.medialib.http.EffectClient;

import app.media.maker.base.MakerListener;
import app.util.strings.MessageFormatter;

public final class EffectDownloadListener implements MakerListener {
    public final EffectClient.EffectTaskData task;
    public final EffectClient client;
    public final EffectClient.EffectCallback listener;

    public EffectDownloadListener(EffectClient.EffectTaskData task,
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
                // The result is set before onTaskFinished, so the task already carries it when
                // that call receives the task.
                task.setResultMessage(result);
                client.onTaskFinished(listener, task);
                break;
        }
    }
}
