/*
 * Closes the upload screen by calling finish on the owner's fragment when a guarded video-close
 * click reaches its action.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class VideoCloseAction extends ClickAction {    public final VideoCloseClickListener owner;
    public VideoCloseAction(VideoCloseClickListener owner, String name){
        super(name);
        this.owner = owner;
    }
    
    @Override
    public Object execute(){
        owner.fragment.finish();
        return null;
    }
}
