/*
 * Ends the loading state of a LocalAdController. The first run that finds a reward already earned
 * calls the callback's onPrepare; every run then marks loading done and hides the view component's
 * loading indicator.
 */
package app.ad;

import com.prilanor.android.module.ad.LocalAdController;

import ad.core.AdLoadCallback2;

public final class HideLoadingTask implements Runnable {
    public final AdLoadCallback2<?> callback;
    public final LocalAdController controller;

    public HideLoadingTask(LocalAdController localAdController, AdLoadCallback2<?> adLoadListener) {
        this.controller = localAdController;
        this.callback = adLoadListener;
    }

    @Override
    public final void run() {
        LocalAdController localAdController = this.controller;
        AdLoadCallback2<?> adLoadListener = this.callback;
        // Because loadingDone is set right after, onPrepare fires at most once per controller, and
        // later runs only hide loading again.
        if (!localAdController.loadingDone && localAdController.mRewardEarned) {
            adLoadListener.onPrepare();
        }
        localAdController.loadingDone = true;
        localAdController.viewComponent.hideLoading();
    }
}
