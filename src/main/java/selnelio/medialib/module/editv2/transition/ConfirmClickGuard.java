/*
 * Condition for confirm clicks; require() returns whatever the fragment's checkLightClick reports
 * for the guard stored at construction, so the check itself lives in the fragment.
 */
package selnelio.medialib.module.editv2.transition;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class ConfirmClickGuard extends ClickCondition {
    final ConfirmClickListener listener;

    ClickGuard guard;

    public ConfirmClickGuard(ConfirmClickListener holder, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = holder;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
