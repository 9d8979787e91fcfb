/*
 * Click handler for the delete-selected view: each click builds a fresh DeleteSelectedTask and a
 * ClickGuard with no conditions, then runs them between the fragment's pre-click and post-click
 * hooks around the guard's execute call.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class DeleteClickListener
extends ClickListenerBase {
    
    /**
     * Shared with DeleteSelectedTask, which reaches the fragment's adapter through this field when
     * it runs.
     */
    public final UserDraftFragment fragment;
    
    public DeleteClickListener(
    UserDraftFragment_ViewBinding host, 
    UserDraftFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void doClick(android.view.View view) {
        
        final UserDraftFragment fragment = this.fragment;
        final ClickCondition[] conditions = new ClickCondition[0];
        // Same flow as select-all: onPreClick always runs, and the delete task has no conditions.
        // onPostClick follows only when clickGuard.execute(true) returns true.
        final ClickAction task = new DeleteSelectedTask(this, "deleteSelected");
        
        final ClickGuard clickGuard;
        clickGuard = new ClickGuard(fragment, view, "", new String[0], conditions, task, false);
        
        fragment.onPreClick(clickGuard);
        if(clickGuard.execute(true)) {
            fragment.onPostClick(clickGuard);
        }
    }
}
