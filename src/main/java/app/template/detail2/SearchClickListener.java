/*
 * Opens the search screen from the template detail page. The hint comes from
 * MatteCache.pickRandomPath and the entrance is TPL_DETAIL; a search button click event with a
 * fixed page label is then recorded.
 */
package app.template.detail2;

import android.view.View;

import com.prilanor.android.module.api.SearchEntrance;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;
import com.selvinor.SelneLio.track.SearchEventHelper;
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel;

import app.media.api.MatteCache;

public final class SearchClickListener implements View.OnClickListener {
    public final TemplateDetailViewModel viewModel;

    @Override
    public final void onClick(View view) {
        SearchActivity.startWithHint(viewModel.getComponent(), MatteCache.INSTANCE.pickRandomPath(), SearchEntrance.TPL_DETAIL);
        // The click event is tracked only after the launch call returns.
        SearchEventHelper.INSTANCE.trackSearchButtonClick("模板详情页");
    }

    public SearchClickListener(TemplateDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
