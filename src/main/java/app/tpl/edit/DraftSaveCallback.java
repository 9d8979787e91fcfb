/*
 * Finishes a draft save when the loading state is reported: false means the save failed, so it
 * only hides loading and shows the failure toast.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.EditFragment;

import media.loading.listener.LoadingListener;

import app.track2.SaveVideoTrack;

public final class DraftSaveCallback implements LoadingListener {
    public final EditFragment fragment;

    public DraftSaveCallback(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setLoading(boolean it) {
        EditFragment editFragment = this.fragment;
        if (!it) {
            editFragment.hideLoading();
            editFragment.showToast(R.string.save_failure);
            return;
        }
        // On success the draft goes to the callback before loading is hidden, and the output is
        // synced before tracking reads it; createTask runs last, after the success toast.
        editFragment.getCallback().saveDraft(editFragment.getDraft());
        editFragment.hideLoading();
        editFragment.syncToOutput();
        SaveVideoTrack.trackSaveVideo(editFragment.getOutput(), false);
        editFragment.showToast(R.string.save_success);
        editFragment.getCallback().createTask(editFragment, 48, null);
    }
}
