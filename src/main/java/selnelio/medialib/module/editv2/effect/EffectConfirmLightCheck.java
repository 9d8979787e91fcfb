/*
 * Holds the one condition that the confirm button's guard checks. It returns whatever the
 * fragment's checkLightClick reports for the guard it was built for.
 */
package selnelio.medialib.module.editv2.effect;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class EffectConfirmLightCheck extends ClickCondition {

    public final EffectConfirmClickListener listener;
    public final ClickGuard guard;

    // region [Constructors]
    public EffectConfirmLightCheck(
            EffectConfirmClickListener listener,
            String source,
            ClickGuard guard) {

        super(source);
        this.listener = listener;
        this.guard = guard;
    }
    // endregion

    // region [Override Methods]
    @Override
    public boolean require() {
        // The fragment is looked up through the listener each time, not stored here.
        return listener.fragment.checkLightClick(guard);
    }
    // endregion
}
