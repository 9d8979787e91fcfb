/*
 * Sends the activity to the authenUrl from its current config by calling commonAPI.forwardUri with
 * the activity as context.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class VerifyForwardAction extends ClickAction {    public final VerifyClickListener owner;
    public VerifyForwardAction(VerifyClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
        // The config is fetched on each execution, so the URL reflects the config at click time.
        owner.activity.commonAPI.forwardUri(owner.activity, owner.activity.configAPI.getConfig().authenUrl);
		return null;
    }
}
