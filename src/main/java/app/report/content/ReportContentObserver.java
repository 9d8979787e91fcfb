/*
 * Keeps the report content pager's image grid and its selected-count label in step with the
 * observed list of chosen images. On each change it writes a "count/max" label and rebuilds the
 * adapter. The pager's appendItem is appended as a trailing add cell only while fewer than the
 * maximum are chosen.
 */
package app.report.content;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.module.report.fragment.ReportContentPager;

import app.recycler.adapter.CheckableAdapter;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ReportContentObserver implements Observer<Object> {
    public final ReportContentPager pager;

    public ReportContentObserver(ReportContentPager reportContentPager) {
        this.pager = reportContentPager;
    }

    @Override
    public final void onChanged(Object value) {
        ReportContentPager reportContentPager = this.pager;
        // The value is cast straight to List, so the LiveData feeding this observer must emit a
        // list.
        List list = (List) value;
        int defaultIndex = ReportContentPager.defaultIndex;
        View view = reportContentPager.getView();
        ((TextView) (view == null ? null : view.findViewById(R.id.tvSelectCount))).setText(list.size() + "/" + reportContentPager.getViewModel().getMaxImageCount());
        // The append item is shown only while the limit is not reached
        if (list.isEmpty()) {
            CheckableAdapter checkableAdapter = reportContentPager.adapter;
            Objects.requireNonNull(checkableAdapter);
            // An empty selection shows a grid of exactly one cell, the append item.
            checkableAdapter.replaceAll(CollectionsKt.listOf(reportContentPager.appendItem));
        } else if (list.size() >= reportContentPager.getViewModel().getMaxImageCount()) {
            // At or over the limit the images are shown as they are: with a maximum of 9 and 9
            // chosen, the grid holds 9 cells and no add cell.
            CheckableAdapter checkableAdapter2 = reportContentPager.adapter;
            Objects.requireNonNull(checkableAdapter2);
            checkableAdapter2.replaceAll(list);
        } else if (list.size() < reportContentPager.getViewModel().getMaxImageCount()) {
            // Below the limit, e.g. 3 of 9, the grid gets the 3 images followed by the append
            // item, 4 cells in all.
            CheckableAdapter checkableAdapter3 = reportContentPager.adapter;
            Objects.requireNonNull(checkableAdapter3);
            checkableAdapter3.replaceAll(CollectionsKt.plus(list, reportContentPager.appendItem));
        }
    }
}
