/*
 * Binds one row of the music list dialog: the number, name, duration and Lottie play view of
 * MusicListDialogAdapter.VH are looked up once in the row's view, and no click is bound.
 */
package com.prilanor.android.module.micchat.music.list;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.R2;

/** The view binding of MusicListDialogAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class MusicListDialogAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public MusicListDialogAdapter$VH_ViewBinding(final MusicListDialogAdapter.VH target, View source) {
        // Each lookup throws if the row layout lacks the id or holds a view of another class,
        // naming the field in the error.
        target.tvNumber = Utils.findRequiredViewAsType(source, R2.id.tvNumber, "field 'tvNumber'", android.widget.TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R2.id.tvDuration, "field 'tvDuration'", android.widget.TextView.class);
        target.lavPlay = Utils.findRequiredViewAsType(source, R2.id.lavPlay, "field 'lavPlay'", com.prilanor.android.glide.lottie.LocalLottieAnimationView.class);
    }
}
