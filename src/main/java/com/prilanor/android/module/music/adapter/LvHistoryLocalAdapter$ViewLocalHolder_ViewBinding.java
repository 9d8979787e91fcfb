package com.prilanor.android.module.music.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.music.R;

/**
 * Binds the keyword text view of LvHistoryLocalAdapter$ViewLocalHolder.
 */
public class LvHistoryLocalAdapter$ViewLocalHolder_ViewBinding implements Unbinder {
    @UiThread
    public LvHistoryLocalAdapter$ViewLocalHolder_ViewBinding(LvHistoryLocalAdapter$ViewLocalHolder target, View source) {
        // findRequiredView fails when the layout has no tv_keyword, so the layout must keep that
        // id.
        TextView keywordView = Utils.castView(Utils.findRequiredView(source, R.id.tv_keyword, "field 'tvKeyword'"), R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
        // The holder has no field to receive the bound view, so it stays in this local.
    }

    /**
     * Nothing to release, since no holder field is assigned.
     */
    @Override
    public void unbind() {
    }
}
