/*
 * Copies each new view size into the pager adapter and reruns its layout, which recomputes page
 * width, inset and padding.
 */
package tpl.edit.ui;

import app.ui.effect.ViewSize;
import app.ui.effect.ViewSizeListener;

public class PreviewSizeListener extends ViewSizeListener {
    public final PreviewPagerAdapter adapter;

    @Override
    public void onSizeChanged(ViewSize size) {
        PreviewPagerAdapter adapter = this.adapter;
        adapter.viewWidth = size.width;
        adapter.viewHeight = size.height;
        adapter.updateLayout();
    }

    public PreviewSizeListener(PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
