/*
 * Runs the fragment's onSearchViewClicked when the search icon is clicked, returning null because
 * the click yields no result.
 */
package com.selvinor.module.editing.material.sticker;

import widget.click.MethodExecutor;

public class SearchIconClickAction extends MethodExecutor {
    public final SearchIconClickListener listener;

    public SearchIconClickAction(SearchIconClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        StickerFragment target = listener.target;
        target.onSearchViewClicked();
        return null;
    }

}
