package app.template.filter;

import android.view.View;

import app.view.drag.ViewRefreshCallback;

import com.selvinor.SelneLio.module.template.ui.TemplatePurportActivity;

/**
 * Forwards a pull-to-refresh on the purport page to the activity's template loader.
 */
public final class PurportScrollCallback implements ViewRefreshCallback {
    public final TemplatePurportActivity activity;

    public PurportScrollCallback(TemplatePurportActivity templatePurportActivity) {
        this.activity = templatePurportActivity;
    }

    @Override // app.view.drag.ViewRefreshCallback
    public final void onRefresh(View view) {
        // Refresh always calls loadTpl with false, whichever view triggered it.
        this.activity.loadTpl(false);
    }
}
