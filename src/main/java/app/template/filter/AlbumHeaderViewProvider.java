package app.template.filter;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.template.ui.TemplateAlbumActivity;

import scroll.ScrollTopChecker;

/**
 * Supplies ScrollTopChecker with the album page's scrollable content, which is the inner view of
 * the drag-refresh list whose id is scrollable_pager.
 */
public final class AlbumHeaderViewProvider implements ScrollTopChecker.ContentViewProvider {
    public final TemplateAlbumActivity activity;

    public AlbumHeaderViewProvider(TemplateAlbumActivity templateAlbumActivity) {
        this.activity = templateAlbumActivity;
    }

    @Override // scroll.ScrollTopChecker.ContentViewProvider
    public final View getContentView() {
        // The view is looked up on every call rather than kept in a field, and the cast requires
        // that id to be a DpDragRefreshRecyclerView.
        return ((DpDragRefreshRecyclerView) this.activity.findViewById(R.id.scrollable_pager)).getOriginView();
    }
}
