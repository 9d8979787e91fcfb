/*
 * Handles the confirm tap in the template filter dialog. It collects the names of the checked
 * items and shows a toast when none are checked. Otherwise it dismisses the dialog with either the
 * titles or a runnable that opens the result page.
 */
package app.template.filter;

import android.view.View;
import android.view.ViewGroup;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;
import com.selvinor.SelneLio.module.template.ui.TplFilterResultActivity;

import app.dialog.ActivityKit;
import template.filteritem.TemplateFilterItem;

public final class FilterConfirmClickListener implements View.OnClickListener {
    public final TplFilterDialog dialog;

    public FilterConfirmClickListener(TplFilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int count = dialog.getAdapter().countChecked();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            // Titles keep the adapter's checked order, and the array is sized from the count taken
            // first.
            titles[i] = ((TemplateFilterItem) dialog.getAdapter().getCheckedItems().get(i)).getName();
        }
        if (count == 0) {
            ViewComponent component = dialog.getComponent();
            component.showToast(component.getAppString(R.string.tpl_filter_no_condition));
        } else if (ActivityKit.topActivity instanceof TplFilterResultActivity) {
            // Already on the result page: close the dialog and re-apply the filter shortly after
            dialog.dismiss(titles, null);
        } else {
            // On any other screen, dismissal carries a runnable instead of the titles.
            dialog.dismiss(null, new FilterResultRunnable(dialog, titles));
        }
    }
}
