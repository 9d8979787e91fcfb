/*
 * Action for the 3:4 tap: it resets the ratio tabs, selects the 3:4 view and sends 2, 3 and 4 to
 * the fragment's listener.
 */
package selnelio.medialib.module.editv2.bg;

import android.widget.TextView;

import selnelio.medialib.R;

import binding.runtime.ClickAction;

public class SelectRatio3to4Task extends ClickAction {

    public final SelectRatio3to4Listener listener;

    public SelectRatio3to4Task(SelectRatio3to4Listener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MediaBgFragment fragment = listener.fragment;
        fragment.resetRatioTabs();
        ((TextView) fragment._$_findCachedViewById(R.id.tvRatio3to4)).setSelected(true);
        // The 4:3 action sends the pair in swapped order, 4 then 3, with a leading 4 instead of 2.
        fragment.listener.onRatioSelected(2, 3, 4);
        return null;
    }
}
