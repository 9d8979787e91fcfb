/*
 * Passes the input panel listener's current text to the controller's postRefreshAction, with both
 * other arguments null; the text is read when the task runs, not when it is built.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditController;
import com.selvinor.module.tpl.edit.EditFragment;

public final class ResultApplyTask implements Runnable {
    public final EditFragment fragment;
    public final EditFragment.InputPanelListener option;

    public ResultApplyTask(EditFragment fragment, EditFragment.InputPanelListener option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public final void run() {
        EditController controller = this.fragment.controller;
        // mask 6: the second and third arguments take their defaults
        controller.postRefreshAction(this.option.getInputText(), null, null);
    }
}
