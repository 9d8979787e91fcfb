/*
 * Gives the TikTok share its only precondition. It returns the owning fragment's checkLightClick
 * result for the action being clicked.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class TiktokClickGuard extends ActionCondition {

    public final TiktokClickListener outer;
    public final ClickAction action;

    public TiktokClickGuard(TiktokClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
