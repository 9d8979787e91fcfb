/*
 * Runnable that, through the replace designer's provider, refreshes the coordinator's preview and
 * then its timeline.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignReplaceImpl;

public final class ResetPlaybackTask implements Runnable {
    public final DesignReplaceImpl designer;

    public ResetPlaybackTask(DesignReplaceImpl designReplaceImpl) {
        this.designer = designReplaceImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DesignReplaceImpl designReplaceImpl = this.designer;
        // The coordinator is fetched afresh for each of the two calls.
        designReplaceImpl.provider.getCoordinator().refreshPreview2();
        designReplaceImpl.provider.getCoordinator().refreshTimeline();
    }
}
