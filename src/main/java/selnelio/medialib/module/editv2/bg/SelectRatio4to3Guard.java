/*
 * Condition for a 4:3 ratio tap, returning what the fragment's checkLightClick reports for the
 * stored click object.
 */
package selnelio.medialib.module.editv2.bg;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SelectRatio4to3Guard extends ClickCondition {

    public final SelectRatio4to3Listener listener;
    public final ClickGuard guard;

    public SelectRatio4to3Guard(SelectRatio4to3Listener listener, String info, ClickGuard guard) {
        super(info);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // The listener field gives the fragment, and the guard field gives the click object that
        // is checked.
        return listener.fragment.checkLightClick(guard);
    }

}
