/*
 * Action for the 1:1 tap: it clears the ratio tabs, selects the 1:1 view and calls onRatioSelected
 * with 5, 1 and 1.
 */
package selnelio.medialib.module.editv2.bg;

import android.widget.TextView;

import selnelio.medialib.R;

import binding.runtime.ClickAction;

public class SelectRatio1to1Task extends ClickAction {

    public final SelectRatio1to1Listener listener;

    public SelectRatio1to1Task(SelectRatio1to1Listener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MediaBgFragment fragment = listener.fragment;
        // Resetting first keeps the flag set on the next line in place.
        fragment.resetRatioTabs();
        ((TextView) fragment._$_findCachedViewById(R.id.tvRatio1to1)).setSelected(true);
        // The leading number here is 5; the other fixed ratios send 1 through 4.
        fragment.listener.onRatioSelected(5, 1, 1);
        return null;
    }
}
