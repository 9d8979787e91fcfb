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
        // Titles are collected before the empty check. With nothing checked the array has length 0
        // and is never used.
        int count = dialog.getAdapter().getCheckedCount();
        String[] titles = new String[count];
        for (int i = 0; i < count; i++) {
            titles[i] = ((TemplateFilterItem) dialog.getAdapter().getCheckedItems().get(i)).title;
        }
        // With no condition checked the dialog stays open and only a toast is shown.
        if (count == 0) {
            ViewComponent component = dialog.component;
            component.showToast(component.getAppString(R.string.tpl_filter_no_condition));
        } else if (ActivityKit.getTopActivity() instanceof TplFilterResultActivity) {
            // Already on the result page: close the dialog and re-apply the filter shortly after
            TplFilterDialog.close(dialog, titles, null, 2);
            // The delay is 300 ms, posted on the dialog's content view and counted from this
            // click.
            DelayedFilterRunnable runnable = new DelayedFilterRunnable(dialog);
            ViewGroup contentView = dialog.contentView;
            contentView.postDelayed(runnable, 300L);
        } else {
            // The result page is not started here. Its start is handed to close as a runnable.
            TplFilterDialog.close(dialog, null, new FilterResultRunnable(dialog, titles), 1);
        }
    }
}
