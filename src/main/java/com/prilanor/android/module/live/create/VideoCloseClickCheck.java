/*
 * Guards a video-close click with one condition that hands the fragment its own guard through
 * checkLightClick and returns the boolean it gives.
 */
package com.prilanor.android.module.live.create;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class VideoCloseClickCheck extends ClickCondition {    public final VideoCloseClickListener owner;
    
    public final ClickGuard guard;
    public VideoCloseClickCheck(VideoCloseClickListener owner, String name, ClickGuard guard){
        super(name);
        this.owner = owner;
        this.guard = guard;
    }
    
    @Override
    public boolean require(){
        // The fragment decides; this check adds no logic of its own.
        return owner.fragment.checkLightClick(guard);
    }
}
