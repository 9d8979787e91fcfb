package app.template.filter;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.template.ui.TemplatePurportActivity;

import scroll.ScrollTopChecker;

/**
 * Gives ScrollTopChecker the purport page's scrollable content, which is the inner view of the
 * drag-refresh list with id scrollable_pager.
 */
public final class PurportHeaderViewProvider implements ScrollTopChecker.ContentViewProvider {
    public final TemplatePurportActivity activity;

    public PurportHeaderViewProvider(TemplatePurportActivity templatePurportActivity) {
        this.activity = templatePurportActivity;
    }

    @Override // scroll.ScrollTopChecker.ContentViewProvider
    public final View getContentView() {
        // Looked up on each call, not kept in a field. The view under that id must be a
        // DpDragRefreshRecyclerView, or the cast throws.
        return ((DpDragRefreshRecyclerView) this.activity.findViewById(R.id.scrollable_pager)).getOriginView();
    }
}
