/*
 * Runnable that closes the filter activity after its transition. FilterSearchClickListener posts
 * it 300 ms after handing conditions back to an open result page.
 */
package app.template.filter;

import com.selvinor.SelneLio.module.template.ui.TplFilterActivity;

public final class FilterFinishRunnable implements Runnable {
    public final TplFilterActivity activity;

    public FilterFinishRunnable(TplFilterActivity tplFilterActivity) {
        this.activity = tplFilterActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.supportFinishAfterTransition();
    }
}
