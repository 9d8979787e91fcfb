/*
 * Condition that lets a guide-dismiss click go ahead only when the fragment's checkLightClick
 * accepts this click's guard.
 */
package selnelio.medialib.module.fusion;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class GuideDismissLightCheck extends ClickCondition {
    public final GuideDismissClickListener listener;
    public final ClickGuard guard;

    public GuideDismissLightCheck(GuideDismissClickListener listener, String name, ClickGuard guard) {
        super(name);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        FragmentFusion fusion = listener.fusion;
        // The stored guard is the one owning this condition, so the check applies to the current
        // click.
        return fusion.checkLightClick(guard);
    }
}
