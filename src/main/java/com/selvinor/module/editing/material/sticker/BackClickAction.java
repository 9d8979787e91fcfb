package com.selvinor.module.editing.material.sticker;

import widget.click.e_2;

public class BackClickAction extends e_2 {
    public final BackClickListener listener;

    public BackClickAction(BackClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object a() {
        StickerPager target = listener.target;
        // Back closes the pager by calling finish on it; returns null.
        target.finish();
        return null;
    }

}
