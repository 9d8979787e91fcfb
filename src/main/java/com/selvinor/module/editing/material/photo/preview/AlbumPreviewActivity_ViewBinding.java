/*
 * Wires the album preview layout to its activity: the ivClose view gets a CloseButtonClickListener
 * and the flSelect view a SelectFrameClickListener, each built with the target activity whose
 * finishSelf or clickSelect its task finally calls.
 */
package com.selvinor.module.editing.material.photo.preview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class AlbumPreviewActivity_ViewBinding implements Unbinder
{
    @UiThread
    public AlbumPreviewActivity_ViewBinding(AlbumPreviewActivity target, View source) {

        View view;
        
        view = ViewBinder2.bind(source, R.id.ivClose, "method 'clickClose'");
        view.setOnClickListener(new CloseButtonClickListener(this, target));
        
        view = ViewBinder2.bind(source, R.id.flSelect, "method 'clickSelect'");
        view.setOnClickListener(new SelectFrameClickListener(this, target));
    }

    @Override
    public void unbind() {
        
    }
}
