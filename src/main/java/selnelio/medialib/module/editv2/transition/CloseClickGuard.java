/*
 * Condition for close clicks: require() returns exactly what the fragment's checkLightClick
 * reports for the guard stored at construction, so the check itself lives in the fragment.
 */
package selnelio.medialib.module.editv2.transition;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseClickGuard extends ClickCondition {
    final CloseClickListener listener;

    ClickGuard guard;

    public CloseClickGuard(CloseClickListener holder, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = holder;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
