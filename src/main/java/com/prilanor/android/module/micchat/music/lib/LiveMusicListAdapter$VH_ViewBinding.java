/*
 * Binds one row of the live music library list: six view fields of LiveMusicListAdapter.VH are
 * found once in the row's view, and a tap on the tag text calls the holder's clickTag.
 */
package com.prilanor.android.module.micchat.music.lib;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.micchat.R2;

/** The view binding of LiveMusicListAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class LiveMusicListAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public LiveMusicListAdapter$VH_ViewBinding(final LiveMusicListAdapter.VH target, View source) {
        // A missing id or a view of another class makes the lookup throw, with the quoted field
        // name in the message. ivPlay and progressDown need the app's own view classes.
        target.tvTag = Utils.findRequiredViewAsType(source, R2.id.tvTag, "field 'tvTag'", android.widget.TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R2.id.ivIcon, "field 'ivIcon'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R2.id.tvDuration, "field 'tvDuration'", android.widget.TextView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R2.id.ivPlay, "field 'ivPlay'", com.prilanor.android.view.core.checked.CheckImageView.class);
        target.progressDown = Utils.findRequiredViewAsType(source, R2.id.progressDown, "field 'progressDown'", com.prilanor.android.progressive.progress.ProgressView.class);
        // DebouncingOnClickListener drops taps that arrive before it re-enables itself on the next
        // main-thread pass, so a quick double tap calls clickTag only once.
        Utils.findRequiredView(source, R2.id.tvTag, "method 'clickTag'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTag();
            }
        });
    }
}
