/*
 * Sets the three view fields of a VipGoodsAdapter.Holder from its item view. Each id is looked up
 * in source and checked against the field's type. Butterknife's Utils throws IllegalStateException
 * naming the field when a view is missing or of another type.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of VipGoodsAdapter.Holder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class VipGoodsAdapter$Holder_ViewBinding implements Unbinder {

    /**
     * Runs on the main thread when the holder is built; source is that holder's item view.
     */
    @UiThread
    public VipGoodsAdapter$Holder_ViewBinding(final VipGoodsAdapter.Holder target, View source) {
        target.sflBrief = Utils.findRequiredViewAsType(source, R.id.sfl_brief, "field 'sflBrief'", com.prilanor.android.view.core.container.SuperFrameLayout.class);
        target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", android.widget.TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", android.widget.TextView.class);
    }
}
