/*
 * Turns a pull-to-refresh on the album page into a template reload in the activity.
 */
package app.template.filter;

import android.view.View;

import app.view.drag.ViewRefreshCallback;

import com.selvinor.SelneLio.module.template.ui.TemplateAlbumActivity;

public final class AlbumScrollCallback implements ViewRefreshCallback {
    public final TemplateAlbumActivity activity;

    public AlbumScrollCallback(TemplateAlbumActivity templateAlbumActivity) {
        this.activity = templateAlbumActivity;
    }

    @Override // app.view.drag.ViewRefreshCallback
    public final void onRefresh(View view) {
        // The refresh path always passes false, and the view argument is not used.
        this.activity.loadTpl(false);
    }
}
