/*
 * Fills four view fields of a PropLoadDialog from its root view. Each id must be present under
 * source, and three of the views are also cast to a specific class (LocalLottieAnimationView,
 * ProgressView and TextView). Nothing here sets a listener.
 */
package com.prilanor.android.camera.ui.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.module.camera.R;
import com.prilanor.android.progressive.progress.ProgressView;

import butterknife.internal.Utils;

public final class PropLoadDialog_ViewBinding implements Unbinder {
    @UiThread
    public PropLoadDialog_ViewBinding(PropLoadDialog target, View source) {
        // tvCancel skips the Utils.castView step the other three fields go through with their view class, so
        // it stays a plain View.
        target.tvCancel = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'");
        // castView fails when the found view is not a LocalLottieAnimationView, and it names
        // 'ivLoading' in that error; the same check applies to the next two lines with their own
        // classes.
        target.ivLoading = Utils.castView(Utils.findRequiredView(source, R.id.ivLoading, "field 'ivLoading'"), R.id.ivLoading, "field 'ivLoading'", LocalLottieAnimationView.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressView.class);
        target.tvHint = Utils.castView(Utils.findRequiredView(source, R.id.tvHint, "field 'tvHint'"), R.id.tvHint, "field 'tvHint'", TextView.class);
    }
}
