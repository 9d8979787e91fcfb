/*
 * Sends each back click through a ClickGuard holding a BackAction and one BackRequirement. It
 * calls onPreClick first, and onPostClick only if execute(true) returns true.
 */
package selnelio.medialib.camera;

import android.view.View;

/**
 * Click listener of the back button, guarded by the light-click check.
 */
public class BackClickListener extends widget.click.ClickListenerBase {
    public final CameraPager pager;

    public BackClickListener(CameraPager_ViewBinding binding, CameraPager target) {
        this.pager = target;
    }

    @Override
    public void doClick(View view) {
        widget.click.ClickCondition[] conditions = new widget.click.ClickCondition[1];
        widget.click.ClickGuard clickGuard = new widget.click.ClickGuard(pager, view, "", new String[]{}, conditions, new BackAction(this, "onClickBack"), false);
        // Set after the guard is built, because the requirement takes the guard as an argument.
        conditions[0] = new BackRequirement(this, "checkLightClick", clickGuard);
        pager.onPreClick(clickGuard);

        if (clickGuard.execute(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}
