package com.selvinor.SelneLio.module.mainframe.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.R2;

/** The view binding of MainMenuAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class MainMenuAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public MainMenuAdapter$ViewHolder_ViewBinding(final MainMenuAdapter.ViewHolder target, View source) {
        target.ivIcon = Utils.findRequiredViewAsType(source, R2.id.ivIcon, "field 'ivIcon'", android.widget.ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R2.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
    }
}
