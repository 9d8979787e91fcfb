/*
 * Turns a click on a comment list row into an action that carries the dialog, the row's comment
 * info and its position, and then hands that action to the dialog's runAction.
 */
package app.template.comment;

import com.selvinor.SelneLio.model.topic.TopicVideoCommentInfo;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog$onCommentItemClicked$1;

import app.recycler.adapter.ItemClickListener;

import java.util.Objects;

public final class CommentItemClickListener implements ItemClickListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final void onItemClick(Object item, int position) {
        TemplateCommentDialog dialog = this.dialog;
        // Items must be TopicVideoCommentInfo; any other item type throws ClassCastException here,
        // before any action is built.
        TopicVideoCommentInfo info = (TopicVideoCommentInfo) item;
        int requestCode = TemplateCommentDialog.requestCode;
        Objects.requireNonNull(dialog);
        dialog.runAction(new TemplateCommentDialog$onCommentItemClicked$1(dialog, info, position));
    }

    public CommentItemClickListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
