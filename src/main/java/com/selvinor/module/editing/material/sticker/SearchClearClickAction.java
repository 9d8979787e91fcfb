package com.selvinor.module.editing.material.sticker;

import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import widget.click.e_2;

public class SearchClearClickAction extends e_2 {
    public final SearchClearClickListener listener;

    public SearchClearClickAction(SearchClearClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object a() {
        StickerFragment target = listener.target;
        // reset the search state
        StickerViewModel model = target.getViewModel();
        // LiveData setValue notifies active observers at once, so searchResult observers run
        // before keyword changes, with the search cursor already empty.
        model.setSearchSid("");
        model.searchResult.setValue(null);
        model.keyword.setValue("");
        return null;
    }

}
