/*
 * Runnable that starts a template load on the theme list fragment by calling loadTpls with true.
 */
package app.navigation.fragment.callbacks;

import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

public final class ShowLoadingRunnable implements Runnable {
    public final TplThemeListFragment fragment;

    @Override
    public final void run() {
        TplThemeListFragment fragment = this.fragment;
        // LoadStateObserver posts this when the list is empty, so the load fills an empty list.
        fragment.loadTpls(true);
    }

    public ShowLoadingRunnable(TplThemeListFragment fragment) {
        this.fragment = fragment;
    }
}
