package selnelio.medialib.module.editv2.bg;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CancelUseBgListener extends ClickListenerBase {

    public final MediaBgFragment fragment;

    public CancelUseBgListener(MediaBgFragment_ViewBinding finder, MediaBgFragment target) {
        this.fragment = target;
    }

    /**
     * Builds a fresh click object per tap with exactly one condition; onPreClick always runs,
     * onPostClick only when execute(true) returns true.
     */
    @Override
    public void doClick(View target) {
        ClickCondition[] conditions = new ClickCondition[1];
        CancelUseBgTask task = new CancelUseBgTask(this,
                "cancelUseBg");
        ClickGuard guard = new ClickGuard(
                fragment, target, "", new String[]{},
                conditions, task, false);

        // the condition needs the click object, so it is filled in afterwards
        conditions[0] = new CancelUseBgGuard(
                this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
