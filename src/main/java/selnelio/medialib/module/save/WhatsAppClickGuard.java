/*
 * Gives the WhatsApp share its only precondition. It returns the owning fragment's checkLightClick
 * verdict for the action being clicked.
 */
package selnelio.medialib.module.save;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class WhatsAppClickGuard extends ActionCondition {

    public final WhatsAppClickListener outer;
    public final ClickAction action;

    public WhatsAppClickGuard(WhatsAppClickListener outer, String sectionName, ClickAction action) {
        super(sectionName);
        this.outer = outer;
        this.action = action;
    }

    @Override
    public boolean check() {
        return outer.fragment.checkLightClick(action);
    }
}
