/*
 * Runnable that carries one progress value to the fragment's shared progress dialog.
 */
package app.editing.actions;

import com.selvinor.module.editing.EditFragmentV2;

public final class UpdateProgressTask implements Runnable {
    public final EditFragmentV2 fragment;
    public final double progress;

    public UpdateProgressTask(EditFragmentV2 editFragmentV2, double d) {
        this.fragment = editFragmentV2;
        this.progress = d;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        double d = this.progress;
        // Progress is narrowed from double to float and passed on without scaling.
        editFragmentV2.getProgressDialog().setProgress((float) d);
    }
}
