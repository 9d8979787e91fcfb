package com.selvinor.SelneLio.module.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

/**
 * Finds tv_keyword and keeps it in a local.
 */
public class LvHistoryLocalAdapter$ViewLocalHolder_ViewBinding implements Unbinder {
    @UiThread
    public LvHistoryLocalAdapter$ViewLocalHolder_ViewBinding(LvHistoryLocalAdapter$ViewLocalHolder lvHistoryLocalAdapter$ViewLocalHolder, View view) {
        int keywordId = R.id.tv_keyword;
        TextView tvKeyword = Utils.castView(Utils.findRequiredView(view, keywordId, "field 'tvKeyword'"), keywordId, "field 'tvKeyword'", TextView.class);
        // the holder has no field to receive this view
    }

    @Override
    public void unbind() {
    }
}
