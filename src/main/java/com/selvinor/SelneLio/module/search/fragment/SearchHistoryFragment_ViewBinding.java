/*
 * Finds the ivDelete view under the given root and sets a DeleteHistoryClickListener on it, so a
 * tap leads through that listener to the clear-history confirmation dialog.
 */
package com.selvinor.SelneLio.module.search.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class SearchHistoryFragment_ViewBinding implements Unbinder {
    @UiThread
    public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
        ViewBinder2.findRequiredView(source, R.id.ivDelete, "method 'onDeleteHistory'")
                .setOnClickListener(new DeleteHistoryClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
