/*
 * Redraws a single draft row when an asynchronous step completes, and ignores the completion
 * value.
 */
package app.editing.draft.list;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.draft.EditDraftAdapter;

import selnelio.medialib.module.editv2.draft.EditDraftWrapper;

import java.io.Serializable;

public final class DraftAdapterRefresh implements ValueCallback<Serializable> {
    public final EditDraftAdapter adapter;
    public final EditDraftWrapper wrapper;

    public DraftAdapterRefresh(EditDraftAdapter adapter, EditDraftWrapper wrapper) {
        this.adapter = adapter;
        this.wrapper = wrapper;
    }

    @Override
    public final void onComplete(Serializable data) {
        // The wrapper's position is looked up when the callback fires, not when it is built, so
        // any earlier change in row order is accounted for.
        adapter.notifyItemChanged(adapter.indexOfItem(wrapper));
    }
}
