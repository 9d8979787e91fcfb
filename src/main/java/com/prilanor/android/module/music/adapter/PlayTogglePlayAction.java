/*
 * Forwards the play icon's click to the row holder's togglePlay and returns null as the stored
 * result.
 */
package com.prilanor.android.module.music.adapter;

import widget.click.MethodExecutor;

public class PlayTogglePlayAction extends MethodExecutor {
    public final PlayClickListener owner;

    public PlayTogglePlayAction(PlayClickListener owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        this.owner.holder.togglePlay();
        return null;
    }
    
}
