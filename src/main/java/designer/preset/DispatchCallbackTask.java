/*
 * Runnable that posts a track media result to the coordinator's dispatcher under a string key,
 * putting off the delivery until the task is run.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import editing.design.api.TrackDataOps;

public final class DispatchCallbackTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;
    public final TrackDataOps.TrackMediaResult callback;

    public DispatchCallbackTask(DesignNativeImpl designNativeImpl, String key, TrackDataOps.TrackMediaResult trackMediaResult) {
        this.designer = designNativeImpl;
        this.key = key;
        this.callback = trackMediaResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The callback object is handed to postResult as the result value for the key.
        this.designer.getCoordinator().dispatcher.postResult(this.key, this.callback);
    }
}
