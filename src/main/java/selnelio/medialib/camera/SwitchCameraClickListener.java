package selnelio.medialib.camera;

import android.view.View;

/**
 * Click listener of the camera switch button, guarded by the light-click check.
 */
public class SwitchCameraClickListener extends i0.b.d {
    public final CameraPager pager;

    public SwitchCameraClickListener(CameraPager_ViewBinding binding, CameraPager target) {
        this.pager = target;
    }

    @Override
    public void doClick(View view) {
        // The slot is filled once clickGuard exists, because the requirement needs that guard; the
        // guard reads it through this array.
        i0.b.c[] conditions = new i0.b.c[1];
        i0.b.b clickGuard = new i0.b.b(pager, view, "", new String[]{}, conditions, new SwitchCameraAction(this, "onClickSwitchCamera"), false);
        conditions[0] = new SwitchCameraRequirement(this, "checkLightClick", clickGuard);
        pager.onPreClick(clickGuard);

        // onPostClick follows only when c(true) returns true.
        if (clickGuard.c(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}
