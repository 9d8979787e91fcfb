/*
 * Closes the template filter dialog on click, passing dismiss neither filter titles nor a
 * follow-up runnable.
 */
package app.template.filter;

import android.view.View;

import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final TplFilterDialog dialog;

    public FilterDialogClickListener(TplFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss(null, null);
    }
}
