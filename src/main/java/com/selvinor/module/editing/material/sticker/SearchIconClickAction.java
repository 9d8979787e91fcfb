package com.selvinor.module.editing.material.sticker;

import widget.click.e_2;

public class SearchIconClickAction extends e_2 {
    public final SearchIconClickListener listener;

    public SearchIconClickAction(SearchIconClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object a() {
        StickerFragment target = listener.target;
        target.onSearchViewClicked();
        return null;
    }

}
