/*
 * Runnable that reloads the theme list fragment's templates, passing true to loadTpls.
 */
package app.navigation.fragment.callbacks;

import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class ReloadRunnable implements Runnable {
    public final TplThemeListFragment fragment;

    @Override
    public final void run() {
        TplThemeListFragment fragment = this.fragment;
        // Same call as RetryRunnable and ShowLoadingRunnable, unlike pull-to-refresh, which passes
        // false.
        fragment.loadTpls(true);
    }

    public ReloadRunnable(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
