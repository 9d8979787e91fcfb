/*
 * Runnable that retries loading the theme list fragment's templates by calling loadTpls with true.
 */
package app.navigation.fragment.callbacks;

import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class RetryRunnable implements Runnable {
    public final TplThemeListFragment fragment;

    @Override
    public final void run() {
        TplThemeListFragment fragment = this.fragment;
        // Same argument as ReloadRunnable, so a retry behaves like a reload.
        fragment.loadTpls(true);
    }

    public RetryRunnable(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
