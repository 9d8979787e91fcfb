/*
 * Action for the 4:3 tap: it resets the ratio tabs, selects the 4:3 view and reports 4, 4 and 3 to
 * the fragment's listener.
 */
package selnelio.medialib.module.editv2.bg;

import android.widget.TextView;

import selnelio.medialib.R;

import binding.runtime.ClickAction;

public class SelectRatio4to3Task extends ClickAction {

    public final SelectRatio4to3Listener listener;

    public SelectRatio4to3Task(SelectRatio4to3Listener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MediaBgFragment fragment = listener.fragment;
        fragment.resetRatioTabs();
        ((TextView) fragment._$_findCachedViewById(R.id.tvRatio4to3)).setSelected(true);
        // Here the leading number and the first of the pair are both 4, so the argument order is
        // what tells them apart.
        fragment.listener.onRatioSelected(4, 4, 3);
        return null;
    }
}
