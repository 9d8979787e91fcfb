package selnelio.medialib.module.editv2.bg;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;

public class SwitchBgTabListener extends d {

    public final MediaBgFragment fragment;

    public SwitchBgTabListener(MediaBgFragment_ViewBinding finder, MediaBgFragment target) {
        this.fragment = target;
    }

    /**
     * Each tap builds a fresh click object with exactly one condition; onPreClick always runs,
     * onPostClick only when c(true) returns true.
     */
    @Override
    public void doClick(View target) {
        c[] conditions = new c[1];
        SwitchBgTabTask task = new SwitchBgTabTask(this,
                "switchBgTab");
        b guard = new b(
                fragment, target, "", new String[]{},
                conditions, task, false);

        // the condition needs the click object, so it is filled in afterwards
        conditions[0] = new SwitchBgTabGuard(
                this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if (guard.c(true)) {
            fragment.onPostClick(guard);
        }
    }
}
