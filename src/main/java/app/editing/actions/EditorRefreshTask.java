/*
 * Runnable that calls refreshEditor on the held fragment, so the refresh can be posted or
 * scheduled as a task. It keeps a reference to the fragment until it runs.
 */
package app.editing.actions;

import com.selvinor.module.editing.EditFragmentV2;

public final class EditorRefreshTask implements Runnable {
    public final EditFragmentV2 fragment;

    public EditorRefreshTask(EditFragmentV2 editFragmentV2) {
        this.fragment = editFragmentV2;
    }

    @Override
    public final void run() {
        EditFragmentV2 editFragmentV2 = this.fragment;
        editFragmentV2.refreshEditor();
    }
}
