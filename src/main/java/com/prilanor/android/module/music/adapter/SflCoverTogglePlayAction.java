/*
 * Forwards the cover frame's click to the row holder's togglePlay and returns null as the stored
 * result.
 */
package com.prilanor.android.module.music.adapter;

import widget.click.MethodExecutor;

public class SflCoverTogglePlayAction extends MethodExecutor {
    public final SflCoverClickListener owner;

    public SflCoverTogglePlayAction(SflCoverClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        this.owner.holder.togglePlay();
        return null;
    }
    
}
