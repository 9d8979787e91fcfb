/*
 * Click action that finishes the preview fragment held by its listener and returns null, the same
 * effect as CancelAction.
 */
package selnelio.medialib.module.editv2.videolib;

import binding.runtime.ClickAction;

public class BgClickAction extends ClickAction {
    final BgClickListener listener;

    public BgClickAction(BgClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        listener.fragment.finish();
        return null;
    }
}
