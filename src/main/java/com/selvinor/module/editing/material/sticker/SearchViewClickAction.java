/*
 * Runs the fragment's onSearchViewClicked when the search box area is clicked, returning null
 * because the click yields no result.
 */
package com.selvinor.module.editing.material.sticker;

import widget.click.MethodExecutor;

public class SearchViewClickAction extends MethodExecutor {
    public final SearchViewClickListener listener;

    public SearchViewClickAction(SearchViewClickListener listener, String id) {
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
