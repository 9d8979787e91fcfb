/*
 * Supplies the single condition for an add-video click by asking the owner's fragment to run
 * checkLightClick against the guard that holds this condition.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class AddVideoClickCheck extends ClickCondition {    public final AddVideoClickListener owner;
    
    public final ClickGuard guard;
    public AddVideoClickCheck(AddVideoClickListener owner, String name, ClickGuard guard){
        super(name);
        this.owner = owner;
        this.guard = guard;
    }
    
    @Override
    public boolean require(){
        // The fragment's boolean answer is returned unchanged as this condition's result.
        return owner.fragment.checkLightClick(guard);
    }
}
