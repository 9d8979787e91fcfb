/*
 * Runs the effect panel's cancel once its click guard lets the click through. It clears the chosen
 * effect through the fragment's callback, posts a clear-check event and then locks the fragment.
 */
package selnelio.medialib.module.editv2.effect;

import binding.runtime.ClickAction;

import media.edit.event.ClearCheckEvent;

import org.greenrobot.eventbus.EventBus;

public class EffectCancelAction extends ClickAction {

    public final EffectCancelClickListener listener;

    // region [Constructors]
    public EffectCancelAction(EffectCancelClickListener listener, String source) {
        super(source);
        this.listener = listener;
    }
    // endregion

    // region [Override Methods]
    @Override
    public Object execute() {
        MediaEffectFragment fragment = this.listener.fragment;
        fragment.callback.selectEffect(null);
        // The event is posted only after the callback has been given the null selection, and the
        // lock follows both.
        EventBus.getDefault().post(new ClearCheckEvent(-1));
        fragment.lock(500);
        return null;
    }
    // endregion
}
