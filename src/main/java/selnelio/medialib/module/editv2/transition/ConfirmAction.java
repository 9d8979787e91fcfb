/*
 * Click action that reports a positive result: it passes true and the fragment's current selection
 * to the fragment's callback, then returns null.
 */
package selnelio.medialib.module.editv2.transition;

import binding.runtime.ClickAction;

public class ConfirmAction extends ClickAction {
    final ConfirmClickListener listener;

    public ConfirmAction(ConfirmClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        listener.fragment.callback.onResult(true, listener.fragment.selection);
        return null;
    }
}
