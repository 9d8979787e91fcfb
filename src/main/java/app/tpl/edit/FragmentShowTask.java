/*
 * Switches the fragment to the page held in pendingPage at the moment the task runs, not when it
 * was created.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditFragment;

public final class FragmentShowTask implements Runnable {
    public final EditFragment fragment;

    public FragmentShowTask(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.switchPage(this.fragment.pendingPage);
    }
}
