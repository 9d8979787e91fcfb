/*
 * Deferred action built by the confirm listener: when run, it opens the filter result activity
 * with the chosen titles and a flag telling whether the search activity is on top.
 */
package app.template.filter;

import com.selvinor.SelneLio.module.search.ui.SearchActivity;
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;
import com.selvinor.SelneLio.module.template.ui.TplFilterResultActivity;

import app.dialog.ActivityKit;

public final class FilterResultRunnable implements Runnable {
    public final TplFilterDialog dialog;
    public final String[] titles;

    public FilterResultRunnable(TplFilterDialog dialog, String[] titles) {
        this.dialog = dialog;
        this.titles = titles;
    }

    @Override
    public final void run() {
        // The flag is read when the runnable runs, not when it is built.
        TplFilterResultActivity.launch(dialog.getComponent(), titles,
                ActivityKit.topActivity instanceof SearchActivity);
    }
}
