/*
 * Runs when saving ends. It stores the draft through the fragment callback, checks it, hides the
 * loading indicator, shows the save-success toast and asks the callback to create a task with the
 * fixed code 48. The isLoading argument is ignored.
 */
package media.tpl.head;

import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.classic.FragmentTplClassic;

import media.loading.listener.LoadingListener;

public final class SaveSuccessCallback implements LoadingListener {
    public final FragmentTplClassic fragment;

    public SaveSuccessCallback(FragmentTplClassic fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setLoading(boolean isLoading) {
        fragment.getCallback().saveDraft(fragment.getDraft());
        fragment.getCallback().isDraftValid(fragment.getDraft()); // the drafts list's row
        fragment.hideLoading();
        fragment.showToast(R.string.save_success);
        fragment.getCallback().createTask(fragment, 48, null);
    }
}
