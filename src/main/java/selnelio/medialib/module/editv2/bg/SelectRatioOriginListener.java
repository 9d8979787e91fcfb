package selnelio.medialib.module.editv2.bg;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class SelectRatioOriginListener extends ClickListenerBase {

    public final MediaBgFragment fragment;

    public SelectRatioOriginListener(MediaBgFragment_ViewBinding finder, MediaBgFragment target) {
        this.fragment = target;
    }

    /**
     * A fresh click object per tap, holding one condition; onPostClick follows onPreClick only
     * when execute(true) returns true.
     */
    @Override
    public void doClick(View target) {
        ClickCondition[] conditions = new ClickCondition[1];
        SelectRatioOriginTask task = new SelectRatioOriginTask(this,
                "selectRatioOrigin");
        ClickGuard guard = new ClickGuard(
                fragment, target, "", new String[]{},
                conditions, task, false);

        // the condition needs the click object, so it is filled in afterwards
        conditions[0] = new SelectRatioOriginGuard(
                this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
