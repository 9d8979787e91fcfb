/*
 * Looks up the required tv_keyword view in the source layout and casts it to TextView. The lookup
 * passes description strings that name the tvKeyword field and the search method.
 */
package com.prilanor.android.module.music.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;

import widget.click.ViewBinder2;

public class GvHotLocalAdapter$LocalHolder_ViewBinding implements Unbinder {
    @UiThread
    public GvHotLocalAdapter$LocalHolder_ViewBinding(GvHotLocalAdapter$LocalHolder target, View source) {

        TextView tvKeyword = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_keyword, "field 'tvKeyword' and method 'search'"), R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
        throw null;
    }
}
