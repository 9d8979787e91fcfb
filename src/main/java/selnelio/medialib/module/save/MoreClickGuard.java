/*
 * Supplies the one condition checked before the general share action runs. It passes only when the
 * owning fragment's checkLightClick accepts the clicked action.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class MoreClickGuard extends ActionCondition {

    public final MoreClickListener outer;
    public final ClickAction action;

    public MoreClickGuard(MoreClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
