/*
 * Binds AlbumPreviewPagerAdapter.VideoVH's seven player views by id from one video page, and sends
 * clicks on both the play icon and the play checkbox to the holder's onClickPlay. All the fields
 * are set before either listener is attached, so onClickPlay can read them from the first click.
 */
package com.selvinor.module.editing.material.photo.preview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

/** The view binding of AlbumPreviewPagerAdapter.VideoVH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class AlbumPreviewPagerAdapter$VideoVH_ViewBinding implements Unbinder {

    @UiThread
    public AlbumPreviewPagerAdapter$VideoVH_ViewBinding(final AlbumPreviewPagerAdapter.VideoVH target, View source) {
        target.exoPlayer = Utils.findRequiredViewAsType(source, R.id.exoPlayer, "field 'exoPlayer'", com.prilanor.android.player.ExoPlayerView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", android.widget.ImageView.class);
        target.playerLoading = Utils.findRequiredViewAsType(source, R.id.playerLoading, "field 'playerLoading'", com.prilanor.android.view.core.container.SuperFrameLayout.class);
        target.cbPlayCtrl = Utils.findRequiredViewAsType(source, R.id.cbPlayCtrl, "field 'cbPlayCtrl'", android.widget.CheckBox.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'sbProgress'", com.prilanor.android.progressive.tickseek.TickSeekBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", android.widget.TextView.class);
        target.llPlayerController = Utils.findRequiredViewAsType(source, R.id.llPlayerController, "field 'llPlayerController'", android.widget.LinearLayout.class);
        // ivPlay is looked up again only to attach its listener. The debouncing listener drops a
        // click that comes before the main thread re-enables clicks after the last debounced one.
        Utils.findRequiredView(source, R.id.ivPlay, "method 'onClickPlay'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlay();
            }
        });
        // cbPlayCtrl is a CheckBox, which flips its checked state before it calls its click
        // listener, so onClickPlay sees the new state. Both views share one debounce, so two quick
        // taps across them call onClickPlay once.
        Utils.findRequiredView(source, R.id.cbPlayCtrl, "method 'onClickPlay'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlay();
            }
        });
    }
}
