package com.selvinor.module.editing.material.sticker;

import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import widget.click.MethodExecutor;

public class SearchClearClickAction extends MethodExecutor {
    public final SearchClearClickListener listener;

    public SearchClearClickAction(SearchClearClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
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
