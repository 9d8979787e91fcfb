/*
 * Action for the background-tab tap; it only calls the fragment's switchBgTab and returns null.
 */
package selnelio.medialib.module.editv2.bg;

import binding.runtime.ClickAction;

public class SwitchBgTabTask extends ClickAction {

    public final SwitchBgTabListener listener;

    public SwitchBgTabTask(SwitchBgTabListener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.fragment.switchBgTab();
        return null;
    }
}
