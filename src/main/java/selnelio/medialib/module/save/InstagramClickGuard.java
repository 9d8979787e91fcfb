/*
 * Gives the Instagram share its only precondition. It returns the owning fragment's
 * checkLightClick verdict for the action being clicked.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class InstagramClickGuard extends ActionCondition {

    public final InstagramClickListener outer;
    public final ClickAction action;

    public InstagramClickGuard(InstagramClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
