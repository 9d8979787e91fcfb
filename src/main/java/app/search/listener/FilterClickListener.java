/*
 * Click handler bound to one SearchActivity: each click shows the template filter dialog through
 * TplFilterDialog.Companion with both extra arguments null, then reports a FILTER tab-button click
 * through TabButtonTracker for the same activity.
 */
package app.search.listener;

import android.view.View;

import app.track.TabButtonTracker;

import com.selvinor.SelneLio.module.search.ui.SearchActivity;
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;
import com.selvinor.SelneLio.track.TabType;

// 过滤按钮点击：打开模板过滤弹窗并上报点击
public final class FilterClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public FilterClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchActivity activity = this.activity;
        TplFilterDialog.Companion.show(activity, null, null);
        TabButtonTracker.reportTabButtonClick(activity, TabType.FILTER);
    }
}
