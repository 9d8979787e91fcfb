package com.selvinor.SelneLio.module.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

/**
 * Construction always throws a NullPointerException after finding tv_keyword, so this binding
 * never yields an instance.
 */
public class LvHistoryLocalAdapter$ViewLocalHolder_ViewBinding implements Unbinder {
    @UiThread
    public LvHistoryLocalAdapter$ViewLocalHolder_ViewBinding(LvHistoryLocalAdapter$ViewLocalHolder lvHistoryLocalAdapter$ViewLocalHolder, View view) {
        int keywordId = R.id.tv_keyword;
        TextView tvKeyword = Utils.castView(Utils.findRequiredView(view, keywordId, "field 'tvKeyword'"), keywordId, "field 'tvKeyword'", TextView.class);
        // the holder has no field to receive this view
        throw null;
    }

    @Override
    public void unbind() {
    }
}
