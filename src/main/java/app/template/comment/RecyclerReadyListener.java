/*
 * Refresh callback for the comment list. It only clears the dialog's pending callback, but it
 * first casts the refreshed view to RecyclerViewWrapper, so any other view type throws.
 */
package app.template.comment;

import android.view.View;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;

import app.view.drag.ViewRefreshCallback;

public final class RecyclerReadyListener implements ViewRefreshCallback {
    public final TemplateCommentDialog dialog;

    @Override
    public final void onRefresh(View view) {
        TemplateCommentDialog dialog = this.dialog;
        RecyclerViewWrapper wrapper = (RecyclerViewWrapper) view;
        int requestCode = TemplateCommentDialog.requestCode;
        dialog.setPendingCallback(null);
    }

    public RecyclerReadyListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
