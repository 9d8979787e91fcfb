package app.template.filter;

import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;

/**
 * Dismisses the filter dialog, with both extra arguments null.
 */
public final class FilterRunnable implements Runnable {
    public final TplFilterDialog dialog;

    public FilterRunnable(TplFilterDialog tplFilterDialog) {
        this.dialog = tplFilterDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dialog.dismiss(null, null);
    }
}
