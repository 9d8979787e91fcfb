/*
 * Runnable that turns editing back on by calling setEditingEnabled(true) on the held fragment, so
 * the switch can be posted to run later.
 */
package app.editing.actions;

import com.selvinor.module.editing.EditFragmentV2;

public final class EnableEditingTask implements Runnable {
    public final EditFragmentV2 fragment;

    public EnableEditingTask(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        editFragmentV2.setEditingEnabled(true);
    }
}
