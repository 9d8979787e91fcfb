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
        // Only the template item shows the filter button; any other item, or none, hides it.
        if (item != SearchItem.TEMPLATE) {
            activity.hideFilterButton();
        } else {
            activity.showFilterButton();
        }
    }
}
