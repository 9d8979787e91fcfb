/*
 * Loading listener that, whenever called and whatever isLoading says, saves the host's draft
 * through its callback, checks that draft's validity, hides loading and shows the save-success
 * toast.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import media.loading.listener.LoadingListener;

public final class TplSaveCallback implements LoadingListener {
    public final FragmentTplV2 host;

    public TplSaveCallback(FragmentTplV2 host) {
        this.host = host;
    }

    @Override
    public final void setLoading(boolean isLoading) {
        host.getCallback().saveDraft(host.getDraft());
        host.getCallback().isDraftValid(host.getDraft()); // the drafts list's row
        host.hideLoading();
        host.showToast(R.string.save_success);
    }
}
