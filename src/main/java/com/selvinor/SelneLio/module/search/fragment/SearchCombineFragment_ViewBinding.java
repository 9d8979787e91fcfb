/*
 * Wires the combined search fragment's four more links. It finds tvMoreTopic, tvMoreUser,
 * tvMoreVideo and tvMoreTemplate under the given root view and gives each its own click listener
 * holding the fragment. All four end in the same forwardMore call and differ only in the view
 * passed.
 */
package com.selvinor.SelneLio.module.search.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public final class SearchCombineFragment_ViewBinding implements Unbinder {
    /**
     * The annotation marks the constructor for the UI thread, since it looks up views and sets
     * their listeners.
     */
    @UiThread
    public SearchCombineFragment_ViewBinding(SearchCombineFragment target, View source) {
        ViewBinder2.findRequiredView(source, R.id.tvMoreTopic, "method 'forwardMore'")
                .setOnClickListener(new MoreTopicClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvMoreUser, "method 'forwardMore'")
                .setOnClickListener(new MoreUserClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvMoreVideo, "method 'forwardMore'")
                .setOnClickListener(new MoreVideoClickListener(this, target));
        ViewBinder2.findRequiredView(source, R.id.tvMoreTemplate, "method 'forwardMore'")
                .setOnClickListener(new MoreTemplateClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
