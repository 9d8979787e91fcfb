/*
 * Condition for a 9:16 ratio tap; its result is the fragment's checkLightClick for this click
 * object.
 */
package selnelio.medialib.module.editv2.bg;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SelectRatio9to16Guard extends ClickCondition {

    public final SelectRatio9to16Listener listener;
    public final ClickGuard guard;

    public SelectRatio9to16Guard(SelectRatio9to16Listener listener, String info, ClickGuard guard) {
        super(info);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // Like every condition here, it defers to the fragment and keeps no state beyond its two
        // final fields.
        return listener.fragment.checkLightClick(guard);
    }

}
