/*
 * Refills the send dialog's comment field: the hint becomes the comment text, the text becomes the
 * pending tag, and the cursor moves to the end so typing continues after the tag.
 */
package app.template.comment;

import com.selvinor.SelneLio.video.view.dialog.TemplateCommentSendDialog;

public final class HintRestoreRunnable implements Runnable {
    public final TemplateCommentSendDialog dialog;

    public HintRestoreRunnable(TemplateCommentSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.edtComment.setHint(dialog.getCommentText());
        dialog.edtComment.setText(dialog.getPendingTag());
        dialog.edtComment.setSelection(dialog.edtComment.getText().length());
    }
}
