/*
 * Pager-module version of ShowLoadingDialogTask: it takes loadingDialog from a
 * LocalMVPPagerModuleBase instead of an activity, queues the message and shows a dialog the user
 * can cancel.
 */
package app.login.loading;

import com.prilanor.android.module.base.LocalLoadingDialog;
import com.prilanor.android.module.base.mvp.LocalMVPPagerModuleBase;

import app.login.state.LoadingTextTask;

public final class ShowPagerLoadingTask implements Runnable {

    public final LocalMVPPagerModuleBase pagerModule;

    public final String text;

    public ShowPagerLoadingTask(LocalMVPPagerModuleBase pagerModule, String text) {
        this.pagerModule = pagerModule;
        this.text = text;
    }

    @Override
    public final void run() {
        LocalMVPPagerModuleBase pagerModuleBase = this.pagerModule;
        String text = this.text;
        LocalLoadingDialog loading = pagerModuleBase.loadingDialog;
        loading.post(new LoadingTextTask(loading, text));
        // Cancelable, but a touch outside does not hide it; DismissPagerLoadingTask closes it from
        // code.
        loading.setCancelable(true).setClickOutsideHide(false).show();
    }
}
