/*
 * Runnable that loads a media path into one layer preview, then asks the fragment's current
 * preview page to redraw, then hides the loading indicator.
 */
package tpl.edit.ui;

import app.editor.layer.LayerPreview;

import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

public final class ApplyMediaRunnable implements Runnable {
    public final FragmentTplV1 fragment;

    public final LayerPreview item;

    public final String path;

    @Override
    public final void run() {
        FragmentTplV1 fragment = this.fragment;
        LayerPreview item = this.item;
        String path = this.path;
        // The source is loaded before the redraw is requested, so the next draw of the current
        // page already sees it.
        item.loadSource(path, 1);
        fragment.thumbManager.currentPreview().invalidate();
        fragment.hideLoading();
    }

    public ApplyMediaRunnable(FragmentTplV1 fragment, LayerPreview item, String path) {
        this.fragment = fragment;
        this.item = item;
        this.path = path;
    }
}
