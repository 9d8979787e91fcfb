package com.selvinor.SelneLio.module.mainframe.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of HomeTopToolsAdapter.Holder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class HomeTopToolsAdapter$Holder_ViewBinding implements Unbinder {

    @UiThread
    public HomeTopToolsAdapter$Holder_ViewBinding(final HomeTopToolsAdapter.Holder target, View source) {
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", android.widget.ImageView.class);
    }
}
