package selnelio.medialib.camera;

import android.view.View;

/**
 * Click listener of the prop entry, guarded by the light-click check.
 */
public class ShowItemsClickListener extends widget.click.ClickListenerBase {
    public final CameraPager pager;

    public ShowItemsClickListener(CameraPager_ViewBinding binding, CameraPager target) {
        this.pager = target;
    }

    @Override
    public void doClick(View view) {
        // Filled only after clickGuard exists, because the requirement holds that guard; both
        // share this array.
        widget.click.ClickCondition[] conditions = new widget.click.ClickCondition[1];
        widget.click.ClickGuard clickGuard = new widget.click.ClickGuard(pager, view, "", new String[]{}, conditions, new ShowItemsAction(this, "onClickShowItems"), false);
        conditions[0] = new ShowItemsRequirement(this, "checkLightClick", clickGuard);
        pager.onPreClick(clickGuard);

        // onPreClick always runs; onPostClick only when execute(true) returns true.
        if (clickGuard.execute(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}
