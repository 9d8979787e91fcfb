/*
 * Binds one row of the work performance list: background, name and portrait, the progress block
 * with its bar and text, the error block, and the share block. Four buttons get debounced
 * listeners that call the holder's retry, two share and cancel methods. None of these methods
 * takes the view, so each is tied to one button.
 */
package com.prilanor.android.module.group.view.pager.group_work.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.module.R;

/** The view binding of WorkPerformanceAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class WorkPerformanceAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public WorkPerformanceAdapter$ViewHolder_ViewBinding(final WorkPerformanceAdapter.ViewHolder target, View source) {
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", android.widget.ImageView.class);
        target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", android.view.ViewGroup.class);
        // The view's id is progress while the field is progressView; the description string names
        // the field, not the id.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", com.prilanor.android.progressive.progress.ProgressView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", android.widget.TextView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", android.view.ViewGroup.class);
        // The holder keeps no field for btnRetry; it is looked up only to attach its listener, and
        // the same holds for the other three buttons.
        Utils.findRequiredView(source, R.id.btnRetry, "method 'onRetryClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClicked();
            }
        });
        Utils.findRequiredView(source, R.id.ivShareWx1, "method 'onShareWx1Clicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareWx1Clicked();
            }
        });
        Utils.findRequiredView(source, R.id.ivShareWx2, "method 'onShareWx2Clicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareWx2Clicked();
            }
        });
        Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        // layoutShare is bound after the listeners, so it stays unset if any button lookup above
        // fails.
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'layoutShare'", android.view.ViewGroup.class);
    }
}
