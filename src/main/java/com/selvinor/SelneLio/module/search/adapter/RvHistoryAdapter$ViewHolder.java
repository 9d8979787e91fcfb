package com.selvinor.SelneLio.module.search.adapter;

import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.model.Keyword;

public class RvHistoryAdapter$ViewHolder extends LocalRvHolderBase<Keyword> {
    /**
     * Passes a null view and component to the base class.
     */
    protected RvHistoryAdapter$ViewHolder() {
        super(null, null);
    }
}
