/*
 * Toggles the draft list's selection based on the select-all view's current checked state.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import com.prilanor.android.view.core.checked.CheckTextView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.userinfo.adapter.RvDraftsAdapter;

import binding.runtime.ClickAction;

public class SelectAllTask
extends ClickAction {
    public final SelectAllClickListener clickListener;
    
    public SelectAllTask(SelectAllClickListener cl, String event) {
        super(event);
        this.clickListener = cl;
    }
    
    @Override
    public java.lang.Object execute() {
        UserDraftFragment fragment = this.clickListener.fragment;
        RvDraftsAdapter adapter = fragment.adapter;
        CheckTextView tv = (CheckTextView) fragment._$_findCachedViewById(R.id.ctvSelectAll);
        // toggles between selecting every draft and clearing the selection
        if(tv.checked || adapter.isEmpty()) {
            adapter.clearCheck();
        } else {
            // Example: 5 drafts and the box unchecked give check(0, 4), marking positions 0
            // through 4 inclusive.
            adapter.check(0, adapter.getDataSize() - 1);
        }
        return null;
    }
}
