/*
 * Routes a tap on the comment input area to the dialog by building an action bound only to the
 * dialog and submitting it through runAction; the tapped view is not passed on.
 */
package app.template.comment;

import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog$initView$4$1;

public final class CommentInputClickListener implements View.OnClickListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final void onClick(View view) {
        TemplateCommentDialog dialog = this.dialog;
        int requestCode = TemplateCommentDialog.requestCode;
        dialog.runAction(new TemplateCommentDialog$initView$4$1(dialog));
    }

    public CommentInputClickListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
