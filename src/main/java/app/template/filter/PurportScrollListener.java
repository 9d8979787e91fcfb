package app.template.filter;

import android.widget.ImageView;

import com.prilanor.android.module.widget.scrollable.ScrollableLayout;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.template.ui.TemplatePurportActivity;

/**
 * Updates the purport page's status bar style from the ScrollableLayout's scroll, measured against
 * the ivAlbumHeader image.
 */
public final class PurportScrollListener implements ScrollableLayout.OnScrollListener {
    public final TemplatePurportActivity activity;

    public PurportScrollListener(TemplatePurportActivity templatePurportActivity) {
        this.activity = templatePurportActivity;
    }

    @Override // com.prilanor.android.module.widget.scrollable.ScrollableLayout.OnScrollListener
    public final void onScroll(int maxY, int i) {
        // True once the first scroll argument is above half the header height. With a 500 px image
        // the half is 250, so 251 gives true and 250 gives false.
        this.activity.setStatusBarStyle(maxY > ((ImageView) this.activity.findViewById(R.id.ivAlbumHeader)).getHeight() / 2);
    }
}
