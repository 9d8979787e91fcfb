/*
 * Condition for cancel clicks; require() returns the fragment's checkLightClick result for the
 * guard stored at construction, so the check lives in the fragment.
 */
package selnelio.medialib.module.editv2.videolib;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CancelClickGuard extends ClickCondition {
    final CancelClickListener listener;

    ClickGuard guard;

    public CancelClickGuard(CancelClickListener holder, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = holder;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
