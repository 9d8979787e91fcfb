/*
 * Runnable that passes work to the fragment's executor instead of doing it itself, so
 * TplThemeListFragment.prepareView runs with the stored callback on whatever thread that executor
 * uses.
 */
package app.navigation.fragment.callbacks;

import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

import kotlin.jvm.functions.Function0;

public final class ExecuteTaskRunnable implements Runnable {
    public final TplThemeListFragment fragment;
    public final Function0 callback;

    @Override
    public final void run() {
        TplThemeListFragment fragment = this.fragment;
        Function0 callback = this.callback;
        // The outer run returns at once; prepareView happens later, after any earlier tasks queued
        // on the same executor.
        fragment.executor.execute(() -> {
            TplThemeListFragment.prepareView(fragment, callback);
        });
    }

    public ExecuteTaskRunnable(TplThemeListFragment fragment, Function0 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
