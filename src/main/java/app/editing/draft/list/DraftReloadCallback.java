/*
 * Reloads the drafts through the fragment's view model and discards the completion value.
 * DraftSelectionCallback chains it after dispatching the edit pager, so the list is fetched again
 * when that step completes.
 */
package app.editing.draft.list;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.draft.EditDraftFragment;

import java.io.Serializable;

public final class DraftReloadCallback implements ValueCallback<Serializable> {
    public final EditDraftFragment fragment;

    public DraftReloadCallback(EditDraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Serializable data) {
        fragment.getViewModel().loadDrafts();
    }
}
