/*
 * Runs the effect panel's confirm once the guard passes. It posts a clear-check event with -1 on
 * the default EventBus, then asks the fragment's callback to confirm the effect.
 */
package selnelio.medialib.module.editv2.effect;

import binding.runtime.ClickAction;

import java.util.Objects;

import media.edit.event.ClearCheckEvent;

import org.greenrobot.eventbus.EventBus;

public class EffectConfirmAction extends ClickAction {

    public final EffectConfirmClickListener listener;

    // region [Constructors]
    public EffectConfirmAction(EffectConfirmClickListener listener, String source) {
        super(source);
        this.listener = listener;
    }
    // endregion

    // region [Override Methods]
    @Override
    public Object execute() {
        MediaEffectFragment fragment = this.listener.fragment;
        // Throws NullPointerException right away if the listener holds no fragment, before any
        // event is posted.
        Objects.requireNonNull(fragment);
        // The event is posted before confirmEffect is called, so the order of these two steps is
        // fixed.
        EventBus.getDefault().post(new ClearCheckEvent(-1));
        fragment.callback.confirmEffect();
        return null;
    }

    // endregion
}
