/*
 * Runnable that calls the filter dialog's loadData. FilterInitRunnable calls run on it directly,
 * just after the tag list receives its adapter.
 */
package app.template.filter;


import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;

public final class FilterDataRunnable implements Runnable {
    public final TplFilterDialog dialog;

    public FilterDataRunnable(TplFilterDialog tplFilterDialog) {
        this.dialog = tplFilterDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TplFilterDialog dialog = this.dialog;
        dialog.loadData();
    }
}
