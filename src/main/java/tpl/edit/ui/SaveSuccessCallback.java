/*
 * Runs when the draft save reports back. It hands the draft to the fragment's callback, hides
 * loading, shows the success toast, then calls createTask on the callback with 48.
 */
package tpl.edit.ui;

import selnelio.medialib.R;

import media.loading.listener.LoadingListener;

public final class SaveSuccessCallback implements LoadingListener {
    public final SaveDraftAction owner;

    @Override
    public final void setLoading(boolean success) {
        SaveDraftAction action = this.owner;
        action.fragment.getCallback().saveDraft(action.fragment.getDraft());
        action.fragment.hideLoading();
        action.fragment.showToast(R.string.save_success);
        action.fragment.getCallback().createTask(action.fragment, 48, null);
    }

    public SaveSuccessCallback(SaveDraftAction owner) {
        this.owner = owner;
    }
}
