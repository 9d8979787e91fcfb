/*
 * Click action that closes the fragment held by its listener when executed and always returns
 * null.
 */
package selnelio.medialib.module.editv2.transition;

import binding.runtime.ClickAction;

public class CloseAction extends ClickAction {
    final CloseClickListener listener;

    public CloseAction(CloseClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        listener.fragment.close();
        return null;
    }
}
