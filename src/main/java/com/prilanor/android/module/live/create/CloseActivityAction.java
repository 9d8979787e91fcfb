/*
 * Ends LiveVerifyActivity by calling finish on it when a guarded close click reaches its action
 * step.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class CloseActivityAction extends ClickAction {    public final CloseClickListener owner;
    public CloseActivityAction(CloseClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
        owner.activity.finish();
		return null;
    }
}
