/*
 * Wires three required views of the activity's layout to click listeners: ivMake goes to
 * MakeClickListener, tvShareFriend to ShareClickListener and tvBack to FinishClickListener.
 * Utils.findRequiredView takes a description that names the target method for its error message,
 * so a layout that lacks one of these ids fails at binding time.
 */
package com.selvinor.SelneLio.module.discover.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public class BaseVideoCollectActivity_ViewBinding implements Unbinder {
    @UiThread
    public BaseVideoCollectActivity_ViewBinding(final BaseVideoCollectActivity baseVideoCollectActivity, View view) {
        Utils.findRequiredView(view, R.id.ivMake, "method 'make'").setOnClickListener(new MakeClickListener(this, baseVideoCollectActivity));
        Utils.findRequiredView(view, R.id.tvShareFriend, "method 'share'").setOnClickListener(new ShareClickListener(this, baseVideoCollectActivity));
        Utils.findRequiredView(view, R.id.tvBack, "method 'finishActivity'").setOnClickListener(new FinishClickListener(this, baseVideoCollectActivity));
    }

    @Override
    public void unbind() {
        // Nothing is held here that needs releasing.
    }
}
