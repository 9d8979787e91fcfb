/*
 * Closes the sticker pager when its back button is clicked: the listener's pager is finished and
 * null is returned as the click result.
 */
package com.selvinor.module.editing.material.sticker;

import widget.click.MethodExecutor;

public class BackClickAction extends MethodExecutor {
    public final BackClickListener listener;

    public BackClickAction(BackClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        StickerPager target = listener.target;
        target.finish();
        return null;
    }

}
