/*
 * Guards a cover click with a single condition that returns the fragment's checkLightClick result
 * for the guard passed in at construction.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class CoverAddVideoClickCheck extends ClickCondition {    public final CoverAddVideoClickListener owner;
    
    public final ClickGuard guard;
    public CoverAddVideoClickCheck(CoverAddVideoClickListener owner, String name, ClickGuard guard){
        super(name);
        this.owner = owner;
        this.guard = guard;
    }
    
    @Override
    public boolean require(){
        // Both cover and add-icon checks call the same fragment method.
        return owner.fragment.checkLightClick(guard);
    }
}
