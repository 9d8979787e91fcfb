/*
 * Binds the import view of FragMuxerList after the base binding has run. The required tvImport
 * view is found, cast into the fragment's field and given an ImportClick, so taps reach
 * importVideo through the debounced click path.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.prilanor.android.module.music.R;

import widget.click.ViewBinder2;

public class FragMuxerList_ViewBinding extends BaseMusicListFragment_ViewBinding {

    @UiThread
    public FragMuxerList_ViewBinding(FragMuxerList fragMuxerList, View view) {
        super(fragMuxerList, view);
        View importView = ViewBinder2.findRequiredView(view, R.id.tvImport, "field 'tvImport' and method 'importVideo'");
        fragMuxerList.tvImport = ViewBinder2.castView(importView, R.id.tvImport, "field 'tvImport'", TextView.class);
        importView.setOnClickListener(new ImportClick(this, fragMuxerList));
    }
}
