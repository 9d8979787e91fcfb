/*
 * Completion handler for sending a comment. On a true result it clears the reply tag, resets the
 * comment list's start state and the input bar, clears the pending callback and finally runs
 * onSent. A false result leaves the dialog as it is and skips onSent.
 */
package app.template.comment;

import android.view.View;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.video.view.dialog.TemplateCommentDialog;

import kotlin.jvm.functions.Function0;

public final class CommentSendCallback implements ValueCallback {
    public final TemplateCommentDialog dialog;
    public final Function0 onSent;

    @Override
    public final void onComplete(Object value) {
        TemplateCommentDialog dialog = this.dialog;
        Function0 onSent = this.onSent;
        // The value must be a Boolean; a null value throws when unboxed on the next check.
        Boolean sent = (Boolean) value;
        int requestCode = TemplateCommentDialog.requestCode;
        if (sent.booleanValue()) {
            dialog.replyTag = "";
            // getView can return null once the fragment's view is gone, and in that case the list
            // reset is skipped.
            View view = dialog.getView();
            DpDragRefreshRecyclerView rvComment = (DpDragRefreshRecyclerView) (view == null ? null : view.findViewById(R.id.rvComment));
            if (rvComment != null) {
                rvComment.resetStartState();
            }
            dialog.getInputBar().reset();
            dialog.setPendingCallback(null);
            // onSent runs last, only after the dialog state has been reset.
            onSent.invoke();
        }
    }

    public CommentSendCallback(TemplateCommentDialog dialog, Function0 onSent) {
        this.dialog = dialog;
        this.onSent = onSent;
    }
}
