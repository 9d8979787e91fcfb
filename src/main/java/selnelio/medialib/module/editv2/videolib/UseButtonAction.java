/*
 * Click action that calls use() on the preview fragment and returns null, matching
 * UseBackgroundAction.
 */
package selnelio.medialib.module.editv2.videolib;

import binding.runtime.ClickAction;

public class UseButtonAction extends ClickAction {
    final UseButtonClickListener listener;

    public UseButtonAction(UseButtonClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        listener.fragment.use();
        return null;
    }
}
