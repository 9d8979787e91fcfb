/*
 * Supplies the one condition checked before the back-button action runs. It passes only when the
 * owning fragment's checkLightClick accepts the action being clicked.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class BackClickGuard extends ActionCondition {

    public final BackClickListener outer;
    public final ClickAction action;

    public BackClickGuard(BackClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
