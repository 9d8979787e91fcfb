/*
 * Handles clicks on the publish-time alert's close button. Each debounced click wraps a
 * DismissAction in a ClickGuard, then runs the dialog's pre-click hook and executes the guard. The
 * dialog's post-click hook follows only when the guard reports success.
 */
package selnelio.medialib.media.widget;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ClickGuard;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class CloseClickListener extends DebouncedClickListener {

    public final DialogPublishTimeAlert dialog;

    /**
     * Only the dialog is stored; DismissAction reaches it through this listener.
     */
    public CloseClickListener(DialogPublishTimeAlert_ViewBinding viewBinding, DialogPublishTimeAlert dialog) {
        this.dialog = dialog;
    }

    /**
     * Wraps the close click in the dialog's pre- and post-click hooks. onPostClick runs only when
     * clickAction.execute(true) returns true.
     */
    @Override
    public void onSingleClick(View view) {
        String[] arrayOfString = new String[0];
        ActionCondition[] arrayOfActionCondition = new ActionCondition[0];
        // The DismissAction reaches the dialog through this listener's dialog field; "clickClose"
        // is the method name handed to its base class.
        MethodExecutor methodExecutor = new DismissAction(this, "clickClose");
        ClickGuard clickAction = new ClickGuard((LocalMVPDialogBase) dialog, view, "", arrayOfString, arrayOfActionCondition, methodExecutor, false);
        dialog.onPreClick(clickAction);
        if (clickAction.execute(true))
            dialog.onPostClick(clickAction);
    }
}
