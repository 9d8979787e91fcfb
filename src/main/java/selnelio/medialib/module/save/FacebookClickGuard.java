/*
 * Gives the Facebook share its only precondition. It returns whatever the owning fragment's
 * checkLightClick says about the action being clicked.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class FacebookClickGuard extends ActionCondition {

    public final FacebookClickListener outer;
    public final ClickAction action;

    public FacebookClickGuard(FacebookClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
