/*
 * Action for the 9:16 tap: it resets the ratio tabs, selects the 9:16 view and passes 1, 9 and 16
 * to the fragment's listener.
 */
package selnelio.medialib.module.editv2.bg;

import android.widget.TextView;

import selnelio.medialib.R;

import binding.runtime.ClickAction;

public class SelectRatio9to16Task extends ClickAction {

    public final SelectRatio9to16Listener listener;

    public SelectRatio9to16Task(SelectRatio9to16Listener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MediaBgFragment fragment = listener.fragment;
        // The reset comes first, so the selection made next stays set.
        fragment.resetRatioTabs();
        ((TextView) fragment._$_findCachedViewById(R.id.tvRatio9to16)).setSelected(true);
        // This is the same pair as the 16:9 action with the order reversed, and the leading 1
        // tells the two apart.
        fragment.listener.onRatioSelected(1, 9, 16);
        return null;
    }
}
