/*
 * Calls the pager's onSelectedClicked when run, which lets the handler be passed as a Runnable.
 */
package app.editing.material.ui;

import com.selvinor.module.editing.material.MaterialLibPager;

public final class SelectedClickRunnable implements Runnable {
    public final MaterialLibPager pager;

    public SelectedClickRunnable(MaterialLibPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        pager.onSelectedClicked();
    }
}
