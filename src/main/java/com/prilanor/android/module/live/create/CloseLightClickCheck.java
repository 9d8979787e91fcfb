/*
 * Acts as the close click's only guard condition, returning whatever the activity's
 * checkLightClick reports for the guard this check was created with.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CloseLightClickCheck extends ClickCondition {    public final CloseClickListener owner;
    
    public final ClickGuard guard;
    public CloseLightClickCheck(CloseClickListener owner, String name, ClickGuard guard){
        super(name);
        this.owner = owner;
        this.guard = guard;
    }
    
    @Override
    public boolean require(){
        // The guard handed over is the one whose conditions array holds this check.
        return owner.activity.checkLightClick(guard);
    }
}
