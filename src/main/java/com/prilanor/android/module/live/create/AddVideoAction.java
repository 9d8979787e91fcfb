/*
 * Runs the fragment's add-video handler as the action of a guarded click started by
 * AddVideoClickListener, reaching the fragment through the owner listener.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class AddVideoAction extends ClickAction {    public final AddVideoClickListener owner;
    public AddVideoAction(AddVideoClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
        owner.fragment.onClickAddVideo();
		// Always returns null, so the action yields no value to the guard.
		return null;
    }
}
