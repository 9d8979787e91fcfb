/*
 * Asks the coordinator's edit delegate to refresh the timeline, reaching the coordinator through
 * the native design object.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

public final class ResetTimelineTask implements Runnable {

    public final DesignNativeImpl designNative;

    public ResetTimelineTask(DesignNativeImpl designNative) {
        this.designNative = designNative;
    }

    @Override
    public final void run() {
        this.designNative.getCoordinator().editDelegate.refreshTimeline();
    }
}
