/*
 * Action for the 16:9 tap: it resets the ratio tabs, marks the 16:9 view selected and reports 3,
 * 16 and 9 to the fragment's listener.
 */
package selnelio.medialib.module.editv2.bg;

import android.widget.TextView;

import selnelio.medialib.R;

import binding.runtime.ClickAction;

public class SelectRatio16to9Task extends ClickAction {

    public final SelectRatio16to9Listener listener;

    public SelectRatio16to9Task(SelectRatio16to9Listener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MediaBgFragment fragment = listener.fragment;
        // The selected flag is set after resetRatioTabs, so that call cannot undo it.
        fragment.resetRatioTabs();
        ((TextView) fragment._$_findCachedViewById(R.id.tvRatio16to9)).setSelected(true);
        // The 9:16 action sends the same two numbers in the reverse order, with 1 in place of 3.
        fragment.listener.onRatioSelected(3, 16, 9);
        return null;
    }
}
