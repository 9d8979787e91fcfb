package selnelio.medialib.module.editv2.bg;

import android.view.View;

import widget.click.ClickGuard;
import i0.b.c;
import i0.b.d;

public class SelectRatio16to9Listener extends d {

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
        c[] conditions = new c[1];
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
