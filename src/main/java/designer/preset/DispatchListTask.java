/*
 * Runnable that hands a raw ArrayList to the coordinator's dispatcher as the result for a key when
 * run.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignNativeImpl;

import java.util.ArrayList;

public final class DispatchListTask implements Runnable {
    public final DesignNativeImpl designer;
    public final String key;
    public final ArrayList list;

    public DispatchListTask(DesignNativeImpl designNativeImpl, String key, ArrayList arrayList) {
        this.designer = designNativeImpl;
        this.key = key;
        this.list = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Same postResult call shape as DispatchCallbackTask, differing only in the type of value
        // posted.
        this.designer.getCoordinator().dispatcher.postResult(this.key, this.list);
    }
}
