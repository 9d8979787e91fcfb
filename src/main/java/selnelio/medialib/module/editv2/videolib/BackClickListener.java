/*
 * Turns each click on the back view into a new ClickGuard carrying a BackAction and one
 * BackClickGuard condition; onPreClick runs first, and onPostClick only if guard.execute(true)
 * returns true.
 */
package selnelio.medialib.module.editv2.videolib;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class BackClickListener extends ClickListenerBase {
    final MediaVideoLibFragment fragment;

    public BackClickListener(MediaVideoLibFragment_ViewBinding holder, MediaVideoLibFragment target) {
        this.fragment = target;
    }@Override
    public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new BackAction(this, "back"), false);
        // Built after the guard because the condition needs the guard reference; the slot is
        // filled before onPreClick.
        conditions[0] = new BackClickGuard(this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if(guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
