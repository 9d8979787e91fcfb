/*
 * On a tap, shows the load indicator of the list's inner recycler view and then clears the
 * dialog's pending callback.
 */
package app.template.comment;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;

import app.view.drag.DragLayout;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final DpDragRefreshRecyclerView list;
    public final TemplateCommentDialog dialog;

    @Override
    public final void onClick(View view) {
        // The cast below needs getOriginView to return a RecyclerViewWrapper; any other view type
        // throws ClassCastException.
        DragLayout list = this.list;
        TemplateCommentDialog dialog = this.dialog;
        int requestCode = TemplateCommentDialog.requestCode;
        ((RecyclerViewWrapper) list.getOriginView()).setLoadVisible(true);
        dialog.setPendingCallback(null);
    }

    public LoadMoreClickListener(DpDragRefreshRecyclerView list, TemplateCommentDialog dialog) {
        this.list = list;
        this.dialog = dialog;
    }
}
