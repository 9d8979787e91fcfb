package selnelio.medialib.camera;

import android.view.View;

/**
 * Click listener of the beautify button, guarded by the light-click check.
 */
public class BeautifyClickListener extends i0.b.d {
    public final CameraPager pager;

    public BeautifyClickListener(CameraPager_ViewBinding binding, CameraPager target) {
        this.pager = target;
    }

    @Override
    public void doClick(View view) {
        // Filled after clickGuard is built, since the requirement needs that guard; the guard sees
        // it through this shared array.
        i0.b.c[] conditions = new i0.b.c[1];
        i0.b.b clickGuard = new i0.b.b(pager, view, "", new String[]{}, conditions, new BeautifyAction(this, "onClickShowBeautify"), false);
        conditions[0] = new BeautifyRequirement(this, "checkLightClick", clickGuard);
        pager.onPreClick(clickGuard);

        // onPostClick follows only when c(true) returns true.
        if (clickGuard.c(true)) {
            pager.onPostClick(clickGuard);
        }
    }
}
