/*
 * Sends each beautify click through a ClickGuard built around a BeautifyAction and one
 * BeautifyRequirement. It notifies the pager before the guard runs, and again afterwards only when
 * execute(true) returns true.
 */
package selnelio.medialib.camera;

import android.view.View;

/**
 * Click listener of the beautify button, guarded by the light-click check.
 */
public class BeautifyClickListener extends widget.click.ClickListenerBase {
    public final CameraPager pager;

    public BeautifyClickListener(CameraPager_ViewBinding binding, CameraPager target) {
        this.pager = target;
    }

    @Override
    public void doClick(View view) {
        widget.click.ClickCondition[] conditions = new widget.click.ClickCondition[1];
        widget.click.ClickGuard clickGuard = new widget.click.ClickGuard(pager, view, "", new String[]{}, conditions, new BeautifyAction(this, "onClickShowBeautify"), false);
        // Assigned after the guard exists, since the requirement's constructor needs that guard.
        conditions[0] = new BeautifyRequirement(this, "checkLightClick", clickGuard);
        pager.onPreClick(clickGuard);

        if (clickGuard.execute(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}
