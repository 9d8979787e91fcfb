/*
 * Click action that calls use() on the preview fragment and returns null; UseButtonAction does the
 * same for another view.
 */
package selnelio.medialib.module.editv2.videolib;

import binding.runtime.ClickAction;

public class UseBackgroundAction extends ClickAction {
    final UseBackgroundClickListener listener;

    public UseBackgroundAction(UseBackgroundClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        listener.fragment.use();
        return null;
    }
}
