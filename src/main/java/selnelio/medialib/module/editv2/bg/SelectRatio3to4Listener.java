package selnelio.medialib.module.editv2.bg;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class SelectRatio3to4Listener extends ClickListenerBase {

    public final MediaBgFragment fragment;

    public SelectRatio3to4Listener(MediaBgFragment_ViewBinding finder, MediaBgFragment target) {
        this.fragment = target;
    }

    /**
     * A new click object per tap carries one condition; onPostClick follows onPreClick only when
     * execute(true) returns true.
     */
    @Override
    public void doClick(View target) {
        ClickCondition[] conditions = new ClickCondition[1];
        SelectRatio3to4Task task = new SelectRatio3to4Task(this,
                "selectRatio3to4");
        ClickGuard guard = new ClickGuard(
                fragment, target, "", new String[]{},
                conditions, task, false);

        // the condition needs the click object, so it is filled in afterwards
        conditions[0] = new SelectRatio3to4Guard(
                this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
