/*
 * Pager-module counterpart of DismissLoadingDialogTask: running it dismisses the module's
 * loadingDialog, which must already exist.
 */
package app.login.loading;

import com.prilanor.android.module.base.mvp.LocalMVPPagerModuleBase;

public final class DismissPagerLoadingTask implements Runnable {

    public final LocalMVPPagerModuleBase pagerModule;

    public DismissPagerLoadingTask(LocalMVPPagerModuleBase pagerModule) {
        this.pagerModule = pagerModule;
    }

    @Override
    public final void run() {
        this.pagerModule.loadingDialog.dismiss();
    }
}
