/*
 * Sends each prop tips click through a ClickGuard around a PropTipsAction and one
 * PropTipsRequirement. The pager hears onPreClick every time and onPostClick only when
 * execute(true) returns true.
 */
package selnelio.medialib.camera;

import android.view.View;

/**
 * Click listener of the prop tips, guarded by the light-click check.
 */
public class PropTipsClickListener extends widget.click.ClickListenerBase {
    public final CameraPager pager;

    public PropTipsClickListener(CameraPager_ViewBinding binding, CameraPager target) {
        this.pager = target;
    }

    @Override
    public void doClick(View view) {
        widget.click.ClickCondition[] conditions = new widget.click.ClickCondition[1];
        widget.click.ClickGuard clickGuard = new widget.click.ClickGuard(pager, view, "", new String[]{}, conditions, new PropTipsAction(this, "onClickPropTips"), false);
        // Set only after the guard exists, since the requirement needs the guard to be built.
        conditions[0] = new PropTipsRequirement(this, "checkLightClick", clickGuard);
        pager.onPreClick(clickGuard);

        if (clickGuard.execute(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}
