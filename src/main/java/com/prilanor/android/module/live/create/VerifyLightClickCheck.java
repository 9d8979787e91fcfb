/*
 * Acts as the verify click's only condition, returning the activity's checkLightClick result for
 * the guard that was passed in when this check was built.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class VerifyLightClickCheck extends ClickCondition {    public final VerifyClickListener owner;
    
    public final ClickGuard guard;
    public VerifyLightClickCheck(VerifyClickListener owner, String name, ClickGuard guard){
        super(name);
        this.owner = owner;
        this.guard = guard;
    }
    
    @Override
    public boolean require(){
        // The same guard object that holds this condition is passed back.
        return owner.activity.checkLightClick(guard);
    }
}
