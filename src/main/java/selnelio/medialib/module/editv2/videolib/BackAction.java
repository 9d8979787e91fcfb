/*
 * Click action that finishes the video library fragment held by its listener and returns null.
 */
package selnelio.medialib.module.editv2.videolib;

import binding.runtime.ClickAction;

public class BackAction extends ClickAction {
    final BackClickListener listener;

    public BackAction(BackClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        listener.fragment.finish();
        return null;
    }
}
