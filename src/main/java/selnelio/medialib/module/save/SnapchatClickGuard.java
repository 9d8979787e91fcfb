/*
 * Gives the Snapchat share its only precondition. It returns what the owning fragment's
 * checkLightClick decides for the action being clicked.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class SnapchatClickGuard extends ActionCondition {

    public final SnapchatClickListener outer;
    public final ClickAction action;

    public SnapchatClickGuard(SnapchatClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
