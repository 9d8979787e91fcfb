/*
 * Runs a template search from the checked filter tags. The checked item names are first copied
 * into an array. Then one of three paths follows: a toast when nothing is checked; handing the
 * names back and closing, when the result page is the top activity; or opening the result page
 * with the names and a flag that says whether the search page is on top.
 */
package app.template.filter;

import android.content.Intent;
import android.view.View;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;
import com.selvinor.SelneLio.module.template.ui.TplFilterActivity;
import com.selvinor.SelneLio.module.template.ui.TplFilterResultActivity;

import app.dialog.ActivityKit;
import app.dialog.CallbackFuture;

import template.filteritem.TemplateFilterItem;

import java.io.Serializable;

public final class FilterSearchClickListener implements View.OnClickListener {
    public final TplFilterActivity activity;

    public FilterSearchClickListener(TplFilterActivity tplFilterActivity) {
        this.activity = tplFilterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TplFilterActivity activity = this.activity;
        // The array is sized from getCheckedCount and filled from getCheckedItems, so both must
        // agree in size and order.
        int count = activity.getFilterAdapter().getCheckedCount();
        String[] names = new String[count];
        for (int index = 0; index < count; index++) {
            names[index] = ((TemplateFilterItem) activity.getFilterAdapter().getCheckedItems().get(index)).name;
        }
        // The copy loop runs before this check and does nothing when the count is 0.
        if (count == 0) {
            activity.showToast(R.string.tpl_filter_no_condition);
        } else if (ActivityKit.getTopActivity() instanceof TplFilterResultActivity) {
            // The result page is already open: hand the conditions back and close
            activity.deliverResult((Serializable) names);
            activity.postDelay(new FilterFinishRunnable(activity), 300);
        } else {
            // The top activity is read at click time, before the result page is opened.
            boolean fromSearch = ActivityKit.getTopActivity() instanceof SearchActivity;
            Intent intent = new Intent(activity, TplFilterResultActivity.class);
            intent.putExtra("list", names);
            intent.putExtra("type", fromSearch);
            CallbackFuture future = activity.dispatchActivity(intent, null);
            // The callback is set on the future after dispatch, and it holds both the future and
            // this activity.
            future.callback = new FilterResultCallback(future, activity);
        }
    }
}
