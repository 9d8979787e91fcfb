package media.tpl.head;

import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.classic.FragmentTplClassic;

import media.loading.listener.LoadingListener;

public final class SaveSuccessCallback implements LoadingListener {
    public final FragmentTplClassic.SaveAction fragmentAction;

    public SaveSuccessCallback(FragmentTplClassic.SaveAction fragmentAction) {
        this.fragmentAction = fragmentAction;
    }

    /**
     * The isLoading flag is ignored. Any call reports the draft as saved, shows the success toast
     * and returns result code 48.
     */
    @Override
    public final void setLoading(boolean isLoading) {
        FragmentTplClassic.SaveAction callback = fragmentAction;
        callback.fragment.getCallback().onDraftSaved(callback.fragment.getDraft());
        callback.fragment.hideLoading();
        callback.fragment.showToast(R.string.save_success);
        callback.fragment.getCallback().onResult(callback.fragment, 48, null);
    }
}
