/*
 * Lets the dialog's input bar decide whether touches on the attached view are consumed; the result
 * of interceptTouch is returned as is, so true stops the touch from going further.
 */
package app.template.comment;

import android.view.MotionEvent;
import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;

public final class CommentTouchListener implements View.OnTouchListener {
    public final TemplateCommentDialog dialog;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TemplateCommentDialog dialog = this.dialog;
        int requestCode = TemplateCommentDialog.requestCode;
        return dialog.getInputBar().interceptTouch();
    }

    public CommentTouchListener(TemplateCommentDialog dialog) {
        this.dialog = dialog;
    }
}
