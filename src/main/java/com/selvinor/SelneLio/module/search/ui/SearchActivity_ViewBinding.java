package com.selvinor.SelneLio.module.search.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

/**
 * Wires each clickable view of the search screen to a listener that calls one SearchActivity
 * method; rlBox and etEnter both lead to onEnter.
 */
public final class SearchActivity_ViewBinding implements Unbinder {

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity t, View view) {
        View rlBox = ViewBinder2.findRequiredView(view, R.id.rlBox, "method 'onEnter'");
        rlBox.setOnClickListener(new SearchActivity_ViewBinding$RlBoxClick(this, t));
        View view3 = ViewBinder2.findRequiredView(view, R.id.etEnter, "method 'onEnter'");
        view3.setOnClickListener(new SearchActivity_ViewBinding$EtEnterClick(this, t));
        View view4 = ViewBinder2.findRequiredView(view, R.id.tvCancel, "method 'onCancel'");
        view4.setOnClickListener(new SearchActivity_ViewBinding$CancelClick(this, t));
        // A tap on the tvPopHint view runs onSearch.
        View view5 = ViewBinder2.findRequiredView(view, R.id.tvPopHint, "method 'onSearch'");
        view5.setOnClickListener(new SearchActivity_ViewBinding$SearchClick(this, t));
        View view6 = ViewBinder2.findRequiredView(view, R.id.ivClear, "method 'onClear'");
        view6.setOnClickListener(new SearchActivity_ViewBinding$ClearClick(this, t));
    }
}
