/*
 * Holds a lazily created result builder and a pending Runnable for a lifecycle-bound owner; both
 * accessors hand out the same builder instance once it exists.
 */
package app.pager;

import app.dialog.LifecycleMarker;

import java.io.Serializable;

public class CallbackHolder implements LifecycleMarker {

    public ResultHolder.ResultHolderBuilder<?> callback;

    public Runnable pendingRunnable;

    @SuppressWarnings("unchecked")
    public <T extends Serializable> ResultHolder.ResultHolderBuilder<T> getCallback() {
        // The first call creates the builder and later calls reuse it, so the unchecked cast
        // relies on every caller agreeing on the same T.
        if (null == callback) {
            callback = new ResultHolder.ResultHolderBuilder<>();
        }
        return (ResultHolder.ResultHolderBuilder<T>) callback;
    }

    /** Same as {@link #getCallback()}. */
    public <T extends Serializable> ResultHolder.ResultHolderBuilder<T> getBuilder() {
        return getCallback();
    }
}
