/*
 * Gates a 3:4 ratio tap on the fragment's checkLightClick, using the click object that this
 * condition belongs to.
 */
package selnelio.medialib.module.editv2.bg;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SelectRatio3to4Guard extends ClickCondition {

    public final SelectRatio3to4Listener listener;
    public final ClickGuard guard;

    public SelectRatio3to4Guard(SelectRatio3to4Listener listener, String info, ClickGuard guard) {
        super(info);
        this.listener = listener;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // The result is passed back unchanged, with no check of its own added here.
        return listener.fragment.checkLightClick(guard);
    }

}
