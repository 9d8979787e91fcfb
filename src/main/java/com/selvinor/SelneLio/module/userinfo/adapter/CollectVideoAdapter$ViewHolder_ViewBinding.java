package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.R2;

/** The view binding of CollectVideoAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class CollectVideoAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public CollectVideoAdapter$ViewHolder_ViewBinding(final CollectVideoAdapter.ViewHolder target, View source) {
        target.ivCover = Utils.findRequiredViewAsType(source, R2.id.ivCover, "field 'ivCover'", android.widget.ImageView.class);
        target.tvLikesCount = Utils.findRequiredViewAsType(source, R2.id.tvLikesCount, "field 'tvLikesCount'", android.widget.TextView.class);
    }
}
