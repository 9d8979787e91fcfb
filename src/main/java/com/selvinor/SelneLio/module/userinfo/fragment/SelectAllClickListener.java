/*
 * Click handler for the select-all view, built like the delete handler: each click creates a
 * SelectAllTask and a ClickGuard around it, and runs them between the fragment's onPreClick and
 * onPostClick hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class SelectAllClickListener
extends ClickListenerBase {
    /**
     * Read by SelectAllTask to reach the fragment's adapter and the select-all view.
     */
    public final UserDraftFragment fragment;
    
    public SelectAllClickListener(
    UserDraftFragment_ViewBinding host, 
    UserDraftFragment fragment) {
        this.fragment = fragment;
    }
                
    @Override
    public void doClick(android.view.View view) {
        final UserDraftFragment fragment = this.fragment;
        final ClickCondition[] conditions = new ClickCondition[0];
        // A new task is created for each click, tagged with the event name selectAll.
        final ClickAction task = new SelectAllTask(this, "selectAll");
        
        final ClickGuard clickGuard;
        clickGuard = new ClickGuard(fragment, view, "", new String[0], conditions, task, false);
        
        // onPreClick always runs first. No conditions or extra strings are passed, and onPostClick
        // follows only when clickGuard.execute(true) returns true.
        fragment.onPreClick(clickGuard);
        if(clickGuard.execute(true)) {
            fragment.onPostClick(clickGuard);
        }
    }
}
