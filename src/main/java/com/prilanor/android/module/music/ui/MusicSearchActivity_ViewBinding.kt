/*
 * Binds the search screen's views to click listeners: the clear icon, the cancel text, the pop
 * hint and the entry box each get a debounced listener that calls the matching activity method.
 */
package com.prilanor.android.module.music.ui

import android.view.View

import androidx.annotation.UiThread

import butterknife.Unbinder

import com.prilanor.android.module.music.R

import widget.click.ViewBinder2

class MusicSearchActivity_ViewBinding @UiThread constructor(activity: MusicSearchActivity, view: View) : Unbinder {
    /**
     * findRequiredView looks up each view by id, with a description that names the bound method.
     * Each listener receives this binding and the activity.
     */
    init {
        ViewBinder2.findRequiredView(view, R.id.ivBoxClear, "method 'clear'").setOnClickListener(ClearClickListener(this, activity))
        ViewBinder2.findRequiredView(view, R.id.tvCancel, "method 'cancel'").setOnClickListener(CancelClickListener(this, activity))
        ViewBinder2.findRequiredView(view, R.id.tvPopHint, "method 'search'").setOnClickListener(SearchClickListener(this, activity))
        ViewBinder2.findRequiredView(view, R.id.etEnterBox, "method 'enter'").setOnClickListener(EnterClickListener(this, activity))
    }

    @UiThread
    override fun unbind() {
    }
}
