/*
 * Runnable that, when run, posts the captured track media result to the coordinator's dispatcher
 * under its key; its body matches DispatchCallbackTask line for line.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import editing.design.api.TrackDataOps;

public final class NotifyCallbackTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;
    public final TrackDataOps.TrackMediaResult callback;

    public NotifyCallbackTask(DesignNativeImpl designNativeImpl, String key, TrackDataOps.TrackMediaResult trackMediaResult) {
        this.designer = designNativeImpl;
        this.key = key;
        this.callback = trackMediaResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The coordinator is looked up inside run, so it is the one the designer returns at that
        // moment.
        this.designer.getCoordinator().dispatcher.postResult(this.key, this.callback);
    }
}
