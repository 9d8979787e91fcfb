package com.prilanor.android.common.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;

/** The view binding of LiveBottomInputTipsAdapter.LiveBottomTipsVH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class LiveBottomInputTipsAdapter$LiveBottomTipsVH_ViewBinding implements Unbinder {

    @UiThread
    public LiveBottomInputTipsAdapter$LiveBottomTipsVH_ViewBinding(final LiveBottomInputTipsAdapter.LiveBottomTipsVH target, View source) {
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", android.widget.TextView.class);
    }
}
