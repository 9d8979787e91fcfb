/*
 * Handles a back click: if the record button holds any recorded duration it shows a
 * RecordExitDialog, otherwise it finishes the pager directly.
 */
package selnelio.medialib.camera;

import selnelio.medialib.R;
import selnelio.medialib.camera.record.FURecorderButton;
import selnelio.medialib.camera.record.RecordExitDialog;


/**
 * Asks for confirmation before leaving when something was recorded, else finishes.
 */
public class BackAction extends binding.runtime.ClickAction {
    public final BackClickListener listener;

    public BackAction(BackClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        // Any total duration above zero counts as recorded, even a single short segment; exactly
        // zero skips the dialog.
        if (((FURecorderButton) pager.requireView().findViewById(R.id.recordButton)).getTotalDuration() > 0) {
            RecordExitDialog dialog = new RecordExitDialog();
            dialog.setCallback(new RecordExitDialog.Callback() {
                @Override
                public void onRecordAgain() {
                    // Guarded because recordFragment can be null, in which case recording again
                    // does nothing.
                    if (pager.recordFragment != null) pager.recordFragment.deleteAllSegments();
                }

                @Override
                public void onQuit() {
                    // Quitting goes through performFinish, while the nothing-recorded path calls
                    // finish.
                    pager.performFinish();
                }
            });
            pager.showDialog(dialog);
        } else {
            pager.finish();
        }
        return null;
    }
}
