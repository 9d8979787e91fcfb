package com.selvinor.SelneLio.module.report.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.common.R;

/** The view binding of ReportSelectAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class ReportSelectAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public ReportSelectAdapter$ViewHolder_ViewBinding(final ReportSelectAdapter.ViewHolder target, View source) {
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", android.widget.ImageView.class);
        target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", android.widget.ImageView.class);
    }
}
