/*
 * Handles a long press on a comment row by building an action with the dialog and the row's
 * comment info (the position is not passed on) and submitting it through runAction.
 */
package app.template.comment;

import com.selvinor.SelneLio.model.topic.TopicVideoCommentInfo;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog$onCommentItemLongClicked$1;

import app.recycler.adapter.ItemLongClickListener;

import java.util.Objects;

public final class CommentLongClickListener implements ItemLongClickListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final boolean onItemLongClick(Object item, int position) {
        TemplateCommentDialog dialog = this.dialog;
        TopicVideoCommentInfo info = (TopicVideoCommentInfo) item;
        int requestCode = TemplateCommentDialog.requestCode;
        Objects.requireNonNull(dialog);
        dialog.runAction(new TemplateCommentDialog$onCommentItemLongClicked$1(dialog, info));
        // A long press on any row is reported as handled, whatever the queued action later does.
        return true;
    }

    public CommentLongClickListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
