/*
 * Feeds each measured view size into the pager adapter and reruns its layout; a zero width or
 * height makes that layout only notify the adapter.
 */
package tpl.rect.ui;

import app.ui.effect.ViewSize;
import app.ui.effect.ViewSizeListener;

public class TplRatioListener extends ViewSizeListener {

    public final TplPagerAdapter adapter;

    public TplRatioListener(TplPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSizeChanged(ViewSize size) {
        TplPagerAdapter adapter = this.adapter;
        adapter.viewWidth = size.width;
        adapter.viewHeight = size.height;
        adapter.updateLayout();
    }
}
