/*
 * Condition for back clicks; require() returns the fragment's checkLightClick result for the guard
 * stored at construction, so the check lives in the fragment.
 */
package selnelio.medialib.module.editv2.videolib;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class BackClickGuard extends ClickCondition {
    final BackClickListener listener;

    ClickGuard guard;

    public BackClickGuard(BackClickListener holder, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = holder;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        return listener.fragment.checkLightClick(guard);
    }
}
