/*
 * On click, clears all checked items in the filter activity's adapter; it neither closes the
 * activity nor applies a filter.
 */
package app.template.filter;

import android.view.View;

import com.selvinor.SelneLio.module.template.ui.TplFilterActivity;

public final class FilterFinishClickListener implements View.OnClickListener {
    public final TplFilterActivity activity;

    public FilterFinishClickListener(TplFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getFilterAdapter().clearChecked();
    }
}
