package selnelio.medialib.camera;

import selnelio.medialib.R;
import selnelio.medialib.camera.record.FURecorderButton;
import selnelio.medialib.camera.record.RecordExitDialog;

import app.camera.listener.ExitListener;

/**
 * Asks for confirmation before leaving when something was recorded, else finishes.
 */
public class BackAction extends i0.b.e {
    public final BackClickListener listener;

    public BackAction(BackClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        // Any recorded duration above zero asks for confirmation; zero finishes the pager at once.
        if (((FURecorderButton) pager._$_findCachedViewById(R.id.recordButton)).getTotalDuration() > 0) {
            RecordExitDialog dialog = new RecordExitDialog();
            // The exit listener gets both the dialog and the pager before the dialog is shown.
            dialog.exitListener = new ExitListener(dialog, pager);
            pager.showDialog(dialog);
        } else {
            pager.finish();
        }
        return null;
    }
}
