/*
 * Keeps the finish button's background in step with the filter selection. On each check change it
 * reads the adapter's current checked count and ignores the changed item, position and flag. The
 * button therefore reflects the whole selection, however many items were toggled.
 */
package app.template.filter;

import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.template.ui.TplFilterActivity;

import app.recycler.adapter.ItemCheckListener;

public final class FilterItemCheckListener2 implements ItemCheckListener {
    public final TplFilterActivity activity;

    public FilterItemCheckListener2(TplFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemCheckChanged(
            Object item,
            int ord,
            boolean isChecked) {
        // The finish button looks enabled only while at least one filter is checked
        ((TextView) activity.findViewById(R.id.btnFinish)).setBackground(
                activity.getFilterAdapter().getCheckedCount() > 0
                        ? activity.finishEnabledBackground
                        : activity.finishDisabledBackground);
    }
}
