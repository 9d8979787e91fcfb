/*
 * Calls the fragment's onClickAddVideo for clicks on the cover view, giving it the same effect as
 * AddVideoAction through a separate listener chain.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class CoverAddVideoAction extends ClickAction {    public final CoverAddVideoClickListener owner;
    public CoverAddVideoAction(CoverAddVideoClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
        owner.fragment.onClickAddVideo();
		return null;
    }
}
