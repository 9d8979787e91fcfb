/*
 * Fills a TplAllCateAdapter.VHolder's tvTitle and tagList from the row view by their ids. A
 * missing view, or one of another type, makes the Butter Knife helpers throw, so the row layout
 * must hold both. unbind does nothing, so both fields keep their views.
 */
package com.selvinor.SelneLio.module.navigation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.DpTagListView;

import butterknife.internal.Utils;

public class TplAllCateAdapter$VHolder_ViewBinding implements Unbinder {
    @UiThread
    public TplAllCateAdapter$VHolder_ViewBinding(TplAllCateAdapter.VHolder vHolder, View view) {
        int titleId = R.id.tvTitle;
        vHolder.tvTitle = Utils.castView(Utils.findRequiredView(view, titleId, "field 'tvTitle'"), titleId, "field 'tvTitle'", TextView.class);
        int tagListId = R.id.tagList;
        vHolder.tagList = Utils.castView(Utils.findRequiredView(view, tagListId, "field 'tagList'"), tagListId, "field 'tagList'", DpTagListView.class);
    }

    @Override
    public void unbind() {
    }
}
