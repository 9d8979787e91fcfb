package app.feature.main.discover.comment.dialog;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.model.MSquareComment;
import com.selvinor.SelneLio.module.discover.widget.VideoCommentLongClickDialog;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;

/**
 * The "delete" confirm of a video comment's long-click dialog: deletes the comment (a top-level
 * comment together with its replies) on the server; the dialog's deleteCallback reports it.
 */
public class ConfirmListener extends DialogDismissPolicy {
    public final VideoCommentLongClickDialog dialog;

    public ConfirmListener(VideoCommentLongClickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog base) {
        super.onConfirm(base);
        MSquareComment comment = dialog.comment;
        if (comment == null || comment.id == null || comment.id.isEmpty()) return;
        dialog.actionHelper.engine.delete(dialog.actionHelper.generateAPIUrl("timeline/comments/" + comment.id), null, dialog.deleteCallback);
    }
}
