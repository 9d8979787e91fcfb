/*
 * Action for the original-ratio tap; unlike the fixed-ratio actions, it hands all the work to the
 * fragment's own selectRatioOrigin.
 */
package selnelio.medialib.module.editv2.bg;

import binding.runtime.ClickAction;

public class SelectRatioOriginTask extends ClickAction {

    public final SelectRatioOriginListener listener;

    public SelectRatioOriginTask(SelectRatioOriginListener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.fragment.selectRatioOrigin();
        return null;
    }
}
