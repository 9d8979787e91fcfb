/*
 * Shows the pager module's loading dialog with a message in a mode the user cannot cancel, so only
 * a call such as DismissPagerLoadingTask closes it; it mirrors ShowNonCancelableLoadingTask for
 * activities.
 */
package app.login.loading;

import com.prilanor.android.module.base.LocalLoadingDialog;
import com.prilanor.android.module.base.mvp.LocalMVPPagerModuleBase;

import app.login.state.LoadingTextTask;

public final class ShowPagerNonCancelableLoadingTask implements Runnable {

    public final LocalMVPPagerModuleBase pagerModule;

    public final String text;

    public ShowPagerNonCancelableLoadingTask(LocalMVPPagerModuleBase pagerModule, String text) {
        this.pagerModule = pagerModule;
        this.text = text;
    }

    @Override
    public final void run() {
        LocalMVPPagerModuleBase pagerModuleBase = this.pagerModule;
        String text = this.text;
        LocalLoadingDialog loading = pagerModuleBase.loadingDialog;
        loading.post(new LoadingTextTask(loading, text));
        // The only difference from ShowPagerLoadingTask is false here instead of true.
        loading.setCancelable(false).setClickOutsideHide(false).show();
    }
}
