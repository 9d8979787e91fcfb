/*
 * Turns each click on the confirm view into a new ClickGuard carrying a ConfirmAction and one
 * ConfirmClickGuard condition; onPreClick runs first, and onPostClick runs only if
 * guard.execute(true) returns true.
 */
package selnelio.medialib.module.editv2.transition;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ConfirmClickListener extends ClickListenerBase {
    final MediaTransitionFragment fragment;

    public ConfirmClickListener(MediaTransitionFragment_ViewBinding holder, MediaTransitionFragment target) {
        this.fragment = target;
    }@Override
    public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new ConfirmAction(this, "confirm"), false);
        // Built after the guard because the condition needs the guard reference; the array slot is
        // filled before onPreClick.
        conditions[0] = new ConfirmClickGuard(this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if(guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
