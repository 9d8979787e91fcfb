package selnelio.medialib.module.editv2.bg;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ConfirmListener extends ClickListenerBase {

    public final MediaBgFragment fragment;

    public ConfirmListener(MediaBgFragment_ViewBinding finder, MediaBgFragment target) {
        this.fragment = target;
    }

    /**
     * Each tap builds a new click object with one condition; onPostClick follows onPreClick only
     * when execute(true) returns true.
     */
    @Override
    public void doClick(View target) {
        ClickCondition[] conditions = new ClickCondition[1];
        ConfirmTask task = new ConfirmTask(this,
                "confirm");
        ClickGuard guard = new ClickGuard(
                fragment, target, "", new String[]{},
                conditions, task, false);

        // the condition needs the click object, so it is filled in afterwards
        conditions[0] = new ConfirmGuard(
                this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
