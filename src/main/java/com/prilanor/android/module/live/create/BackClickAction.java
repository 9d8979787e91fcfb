/*
 * Forwards a back click to the fragment's listener by calling onFinish, as the action of the guard
 * built in BackClickListener.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class BackClickAction extends ClickAction {    public final BackClickListener owner;
    public BackClickAction(BackClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
        // With no listener set, the click does nothing and still returns null.
        if (owner.fragment.listener!=null)
			owner.fragment.listener.onFinish();
		return null;
    }
}
