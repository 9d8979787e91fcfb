package com.selvinor.SelneLio.module.search.adapter;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.model.Keyword;

public class RvHistoryAdapter$ViewHolder extends LocalRvHolderBase<Keyword> {
    /**
     * Passes the row's view and its component to the base class.
     */
    protected RvHistoryAdapter$ViewHolder(View itemView, ViewComponent component) {
        super(itemView, component);
    }
}
