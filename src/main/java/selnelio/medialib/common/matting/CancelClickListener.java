/*
 * Debounced click handler for the matting dialog's cancel view. Each single click wraps a
 * CancelAlertTask in a ClickAction, runs it, and brackets it with the dialog's pre- and post-click
 * hooks.
 */
package selnelio.medialib.common.matting;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class CancelClickListener extends DebouncedClickListener {

    public final MattingDialog dialog;

    public CancelClickListener(MattingDialog_ViewBinding mattingDialog_viewBinding, MattingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        // No permissions and no conditions are given, so the action carries only the alert task,
        // tagged "tvCancel".
        ClickAction action = new ClickAction(dialog, view, "", new String[0], new ActionCondition[0], new CancelAlertTask(this, "tvCancel"), false);
        dialog.onPreClick(action);
        // onPostClick runs only when execute reports true.
        if (action.execute(true)) {
            dialog.onPostClick(action);
        }
    }
}
