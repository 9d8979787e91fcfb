/*
 * Supplies the one condition checked before the home action runs. It passes only when the owning
 * fragment's checkLightClick accepts the clicked action.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class HomeClickGuard extends ActionCondition {

    public final HomeClickListener outer;
    public final ClickAction action;

    public HomeClickGuard(HomeClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
