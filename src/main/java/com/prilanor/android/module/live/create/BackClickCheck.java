/*
 * Serves as the only condition for a back click, delegating to the fragment's checkLightClick with
 * the same guard that this condition belongs to.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class BackClickCheck extends ClickCondition {    public final BackClickListener owner;
    
    public final ClickGuard guard;
    public BackClickCheck(BackClickListener owner, String name, ClickGuard guard){
        super(name);
        this.owner = owner;
        this.guard = guard;
    }
    
    @Override
    public boolean require(){
        // The result is passed back as is.
        return owner.fragment.checkLightClick(guard);
    }
}
