/*
 * Wires the photo album selector layout to its activity. For each of four view ids it gets the
 * view from ViewBinder2.bind and sets a listener built with the target activity, so a click ends
 * in onBackClicked's task, onTab1Clicked or onSelectedClicked on that activity.
 */
package com.selvinor.module.editing.material.photo;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class PhotoAlbumSelectorActivity_ViewBinding implements Unbinder
{
    @UiThread
    public PhotoAlbumSelectorActivity_ViewBinding(PhotoAlbumSelectorActivity target, View source) {

        View view;
        
        view = ViewBinder2.bind(source, R.id.btnBack, "method 'onBackClicked'");
        view.setOnClickListener(new BackButtonClickListener(this, target));
        
        // The first tab's name and right icon have separate listener classes but both call
        // onTab1Clicked, so a click on either does the same thing.
        view = ViewBinder2.bind(source, R.id.tab1Name, "method 'onTab1Clicked'");
        view.setOnClickListener(new Tab1NameClickListener(this, target));
        
        view = ViewBinder2.bind(source, R.id.tab1RightIcon, "method 'onTab1Clicked'");
        view.setOnClickListener(new Tab1IconClickListener(this, target));
        
        view = ViewBinder2.bind(source, R.id.btnSelect, "method 'onSelectedClicked'");
        view.setOnClickListener(new SelectButtonClickListener(this, target));
    }

    @Override
    public void unbind() {
        
    }
}
