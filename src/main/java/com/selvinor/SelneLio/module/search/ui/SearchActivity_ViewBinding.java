/*
 * Binds five views of the search layout to listeners that call back into the given SearchActivity.
 * rlBox and etEnter both lead to onEnter, tvCancel closes the screen, tvPopHint runs onSearch, and
 * ivClear clears the input. Each view is found with findRequiredView, passing a description string
 * that names the bound method.
 */
package com.selvinor.SelneLio.module.search.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class SearchActivity_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread, as annotated; setOnClickListener replaces any click listener already
     * set on each of the five views.
     */
    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity t, View view) {
        View rlBox = ViewBinder2.findRequiredView(view, R.id.rlBox, "method 'onEnter'");
        rlBox.setOnClickListener(new SearchActivity_ViewBinding$RlBoxClick(this, t));
        View etEnter = ViewBinder2.findRequiredView(view, R.id.etEnter, "method 'onEnter'");
        etEnter.setOnClickListener(new SearchActivity_ViewBinding$EtEnterClick(this, t));
        View tvCancel = ViewBinder2.findRequiredView(view, R.id.tvCancel, "method 'onCancel'");
        tvCancel.setOnClickListener(new SearchActivity_ViewBinding$CancelClick(this, t));
        View tvPopHint = ViewBinder2.findRequiredView(view, R.id.tvPopHint, "method 'onSearch'");
        tvPopHint.setOnClickListener(new SearchActivity_ViewBinding$SearchClick(this, t));
        View ivClear = ViewBinder2.findRequiredView(view, R.id.ivClear, "method 'onClear'");
        ivClear.setOnClickListener(new SearchActivity_ViewBinding$ClearClick(this, t));
    }
}
