/*
 * Refreshes the effect check on the effect fragment held by the controller's fragment, wrapped as
 * a Runnable so the refresh can run later.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditController;
import com.selvinor.module.tpl.edit.effect.ui.EditEffectFragment;

public final class EffectPanelShowTask implements Runnable {
    public final EditController controller;

    public EffectPanelShowTask(EditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        EditEffectFragment editEffectFragment = this.controller.fragment.effectFragment;
        editEffectFragment.refreshEffectCheck();
    }
}
