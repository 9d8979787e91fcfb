package com.prilanor.android.module.live.create;

import viewbinder.click.ClickAction;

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
