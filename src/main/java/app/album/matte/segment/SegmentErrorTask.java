/*
 * Reports progress state 100 when the client error code is 3200 and 102 for any other code;
 * HumanBodyCallback posts it for errors that are not cancellations.
 */
package app.album.matte.segment;

import com.prilanor.android.httpcore.ClientError;

public final class SegmentErrorTask implements Runnable {

    public final HumanBodyCallback callback;

    public SegmentErrorTask(HumanBodyCallback callback, ClientError error) {
        this.callback = callback;
        this.error = error;
    }

    public final ClientError error;

    @Override
    public final void run() {
        HumanBodyCallback humanBodyCallback = this.callback;
        ClientError clientError = this.error;
        humanBodyCallback.owner.dataSource.notifyProgress(clientError.getCode() == 3200 ? 100 : 102);
    }
}
