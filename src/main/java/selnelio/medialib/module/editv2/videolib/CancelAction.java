/*
 * Click action that finishes the preview fragment held by its listener and returns null;
 * BgClickAction has the same effect.
 */
package selnelio.medialib.module.editv2.videolib;

import binding.runtime.ClickAction;

public class CancelAction extends ClickAction {
    final CancelClickListener listener;

    public CancelAction(CancelClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        listener.fragment.finish();
        return null;
    }
}
