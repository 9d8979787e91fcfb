package selnelio.medialib.module.editv2.bg;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class SelectRatio16to9Listener extends ClickListenerBase {

    public final MediaBgFragment fragment;

    public SelectRatio16to9Listener(MediaBgFragment_ViewBinding finder, MediaBgFragment target) {
        this.fragment = target;
    }

    /**
     * A fresh click object per tap holds one condition; onPreClick always runs, onPostClick only
     * when execute(true) returns true.
     */
    @Override
    public void doClick(View target) {
        ClickCondition[] conditions = new ClickCondition[1];
        SelectRatio16to9Task task = new SelectRatio16to9Task(this,
                "selectRatio16to9");
        ClickGuard guard = new ClickGuard(
                fragment, target, "", new String[]{},
                conditions, task, false);

        // the condition needs the click object, so it is filled in afterwards
        conditions[0] = new SelectRatio16to9Guard(
                this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
