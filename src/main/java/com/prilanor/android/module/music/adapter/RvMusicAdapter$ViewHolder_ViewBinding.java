/*
 * Connects one music row's layout to its ViewHolder. Each required view is found by id, cast, and
 * stored in the matching holder field, and clickable views get a listener that calls a holder
 * method. The cover, the play icon and the cover frame each get their own listener class, yet all
 * three lead to togglePlay. The use button goes through UseClickListener's checks, while the
 * rename and delete controls open dialogs. Every listener keeps the target holder, so a click acts
 * on the row that was bound here.
 */
package com.prilanor.android.module.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.widget.MusicLibarySeekbar;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperFrameLayout;

import widget.click.ViewBinder2;

public class RvMusicAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public RvMusicAdapter$ViewHolder_ViewBinding(RvMusicAdapter.ViewHolder target, View source) {
        View view;
        // The local view is reused for each clickable view, so the same found instance receives
        // both the cast holder field and its click listener.
        view = ViewBinder2.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'togglePlay'");
        target.ivCover = ViewBinder2.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        view.setOnClickListener(new CoverClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.iv_play, "field 'civPlay' and method 'togglePlay'");
        target.civPlay = ViewBinder2.castView(view, R.id.iv_play, "field 'civPlay'", CheckImageView.class);
        view.setOnClickListener(new PlayClickListener(this, target));
        // Display-only views are found and cast in one expression and get no listener.
        target.tvName = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDuration = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.sflSeekBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.sfl_seek_bar, "field 'sflSeekBar'"), R.id.sfl_seek_bar, "field 'sflSeekBar'", SuperFrameLayout.class);
        target.musicSeekBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.msb_music, "field 'musicSeekBar'"), R.id.msb_music, "field 'musicSeekBar'", MusicLibarySeekbar.class);
        ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivOriginTag = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_origin_tag, "field 'ivOriginTag'"), R.id.iv_origin_tag, "field 'ivOriginTag'", ImageView.class);
        view = ViewBinder2.findRequiredView(source, R.id.btn_use, "field 'tvUse' and method 'use'");
        target.tvUse = ViewBinder2.castView(view, R.id.btn_use, "field 'tvUse'", TextView.class);
        view.setOnClickListener(new UseClickListener(this, target));
        // The rename, cover-frame and delete views only receive listeners; no holder field keeps a
        // reference to them.
        view = ViewBinder2.findRequiredView(source, R.id.tvRename, "method 'reName'");
        view.setOnClickListener(new RenameClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.sfl_cover, "method 'togglePlay'");
        view.setOnClickListener(new SflCoverClickListener(this, target));
        view = ViewBinder2.findRequiredView(source, R.id.tvDelete, "method 'deleteFile'");
        view.setOnClickListener(new DeleteClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
