/*
 * Replaces the generic loading indicator with the progress dialog showing the encoding message.
 * UpdateProgressTask moves the dialog forward, and RestoreRenderSurfaceTask dismisses it.
 */
package app.editing.actions;

import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.R;

public final class ShowEncodingProgressTask implements Runnable {
    public final EditFragmentV2 fragment;

    public ShowEncodingProgressTask(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        // Loading is hidden before the dialog is shown, so the two indicators do not appear
        // together.
        editFragmentV2.hideLoading();
        editFragmentV2.getProgressDialog().setMessage(editFragmentV2.getString(R.string.clip_encoding));
        editFragmentV2.getProgressDialog().show();
        editFragmentV2.getProgressDialog().setOnDismissListener(new ResumePlaybackTask(editFragmentV2));
    }
}
