package com.selvinor.SelneLio.module.vip.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of PayDialogMaterialAdapter.Holder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class PayDialogMaterialAdapter$Holder_ViewBinding implements Unbinder {

    @UiThread
    public PayDialogMaterialAdapter$Holder_ViewBinding(final PayDialogMaterialAdapter.Holder target, View source) {
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", android.widget.ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", android.widget.TextView.class);
    }
}
