/*
 * On the UI thread, binds three required views found under source to listeners that keep the
 * target activity. btnMake gets the make flow, tvShareFriend the share flow, and tvBack the finish
 * flow. The text passed to findRequiredView names the method each view is bound to.
 */
package com.selvinor.SelneLio.module.template.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class BaseVideoCollectActivity_ViewBinding implements Unbinder {
    @UiThread
    public BaseVideoCollectActivity_ViewBinding(BaseVideoCollectActivity target, View source) {
        View view;
        view = ViewBinder2.findRequiredView(source, R.id.btnMake, "method 'make'");
        view.setOnClickListener(new BaseVideoCollectActivity_ViewBinding$MakeClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.tvShareFriend, "method 'share'");
        view.setOnClickListener(new BaseVideoCollectActivity_ViewBinding$ShareClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.tvBack, "method 'finishActivity'");
        view.setOnClickListener(new BaseVideoCollectActivity_ViewBinding$FinishClickListener(this, target));
    }
}
