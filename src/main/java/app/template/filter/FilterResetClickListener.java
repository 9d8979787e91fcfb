/*
 * Reset button handler wired by FilterInitRunnable. It clears every check in the filter dialog's
 * adapter and does not close the drawer.
 */
package app.template.filter;

import android.view.View;

import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;

public final class FilterResetClickListener implements View.OnClickListener {
    public final TplFilterDialog dialog;

    public FilterResetClickListener(TplFilterDialog tplFilterDialog) {
        this.dialog = tplFilterDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.getAdapter().uncheckAll();
    }
}
