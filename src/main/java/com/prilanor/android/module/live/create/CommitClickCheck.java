/*
 * Provides the one condition guarding a commit click, passing its own guard to the fragment's
 * checkLightClick and returning that boolean unchanged.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CommitClickCheck extends ClickCondition {    public final CommitClickListener owner;
    
    public final ClickGuard guard;
    public CommitClickCheck(CommitClickListener owner, String name, ClickGuard guard){
        super(name);
        this.owner = owner;
        this.guard = guard;
    }
    
    @Override
    public boolean require(){
        return owner.fragment.checkLightClick(guard);
    }
}
