package app.search.listener;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.search.constant.SearchItem;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;

// 搜索结果 tab 切换时刷新过滤按钮可见性
public final class SearchItemObserver implements Observer<SearchItem> {
    public final SearchActivity activity;

    public SearchItemObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SearchItem item) {
        SearchActivity activity = this.activity;
        // A null item maps to -1 and hides the button. Only items whose mapped value is 1 show the
        // filter button.
        if ((item == null ? -1
                : SearchActivity.b.$SwitchMap$com$selvinor$SelneLio$module$search$constant$SearchItem[item.ordinal()]) != 1) {
            activity.hideFilterButton();
        } else {
            activity.showFilterButton();
        }
    }
}
