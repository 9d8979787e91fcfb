/*
 * Wraps a tap on a comment text view in an action bound to the dialog and the tapped view, then
 * hands that action to the dialog's runAction.
 */
package app.template.comment;

import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog$onCommentClicked$1;

import java.util.Objects;

public final class CommentClickListener implements View.OnClickListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final void onClick(View view) {
        TemplateCommentDialog dialog = this.dialog;
        int requestCode = TemplateCommentDialog.requestCode;
        Objects.requireNonNull(dialog);
        // Attaching this listener to a view that is not a TextView makes this cast throw
        // ClassCastException.
        TextView view1 = (TextView) view;
        dialog.runAction(new TemplateCommentDialog$onCommentClicked$1(dialog, view));
    }

    public CommentClickListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
