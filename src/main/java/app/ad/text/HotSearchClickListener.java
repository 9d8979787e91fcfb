/*
 * Click handler for a hot-search entry: on click it opens the search screen with the stored
 * keyword and marks the entrance as CREATE.
 */
package app.ad.text;

import android.view.View;

import com.prilanor.android.module.api.SearchEntrance;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.adapter.TplSearchHotHolder;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;

public final class HotSearchClickListener implements View.OnClickListener {
    public final TplSearchHotHolder holder;
    public final String keyword;

    @Override
    public final void onClick(View view) {
        // The holder is cast to LocalRvHolderBase only to reach its component field, which serves
        // as the launch context; the clicked view is ignored.
        SearchActivity.Companion.startWithKeyword(
                ((LocalRvHolderBase) holder).component,
                this.keyword,
                SearchEntrance.CREATE
        );
    }

    public HotSearchClickListener(TplSearchHotHolder holder, String keyword) {
        this.holder = holder;
        this.keyword = keyword;
    }
}
