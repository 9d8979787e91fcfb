/*
 * Sends each camera switch click through a ClickGuard built around a SwitchCameraAction and one
 * SwitchCameraRequirement. It notifies the pager before running, and afterwards only when
 * execute(true) returns true.
 */
package selnelio.medialib.camera;

import android.view.View;

/**
 * Click listener of the camera switch button, guarded by the light-click check.
 */
public class SwitchCameraClickListener extends widget.click.ClickListenerBase {
    public final CameraPager pager;

    public SwitchCameraClickListener(CameraPager_ViewBinding binding, CameraPager target) {
        this.pager = target;
    }

    @Override
    public void doClick(View view) {
        widget.click.ClickCondition[] conditions = new widget.click.ClickCondition[1];
        widget.click.ClickGuard clickGuard = new widget.click.ClickGuard(pager, view, "", new String[]{}, conditions, new SwitchCameraAction(this, "onClickSwitchCamera"), false);
        // Filled only after the guard exists, since the requirement is constructed with that
        // guard.
        conditions[0] = new SwitchCameraRequirement(this, "checkLightClick", clickGuard);
        pager.onPreClick(clickGuard);

        if (clickGuard.execute(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}
