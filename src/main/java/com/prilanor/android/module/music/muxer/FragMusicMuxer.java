/*
 * A fragment that sets up a dark title bar and embeds a FragMuxVideoAlbum as its child content. It
 * then starts a media-store scan and hands the results to an AlbumCallback built with this
 * fragment. The "is_music_libary" argument is read here and passed on unchanged to the child.
 */
package com.prilanor.android.module.music.muxer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.media.content.MediaStoreService;
import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.ActionTitleBar;

import app.common.lib.module.music.muxer.AlbumCallback;
import app.common.lib.module.music.muxer.MediaSource;

public class FragMusicMuxer extends LocalFragmentBase {
    public static final int defaultFlags = 0;

    @BindView(3930)
    public ActionTitleBar titleBar;

    public boolean musicLibrary;
    public FragMuxVideoAlbum albumFragment;

    @Override
    public int bindLayout() {
        return R.layout.frag_music_muxer;
    }

    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);
        requestFeatures(512, 2048);
        setMajorColor(0xFF000000);
    }

    @Override
    public void onSetupView(@NonNull View rootView, Bundle state) {
        super.onSetupView(rootView, state);
        // The key is spelled exactly as the activity and the child fragment write it, so the three
        // must stay in step.
        musicLibrary = getArgument("is_music_libary", false);
        // The bar is looked up directly here, so it does not depend on the view binding having
        // run.
        titleBar = (ActionTitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(0xFF222222);
        titleBar.setLeftBackDrawble(R.mipmap.view_back_light);
        titleBar.setTitle("视频");
        titleBar.setTitleColor(R.color.white);
        titleBar.applyStyle();
        titleBar.refreshTitle();

        // The local shadows the field and is copied into it below, so the child can also be
        // reached through this fragment.
        FragMuxVideoAlbum albumFragment = new FragMuxVideoAlbum();
        albumFragment.putArgument("is_music_libary", musicLibrary);
        this.albumFragment = albumFragment;
        // With commitAllowingStateLoss the transaction goes ahead even after state has been saved,
        // so the child may be absent after a restore rather than raising an error.
        getChildFragmentManager().beginTransaction()
                .add(R.id.flContent, albumFragment).commitAllowingStateLoss();
        logcat.d("开始扫描相册");
        // The scan posts through this fragment's handler. Its results go to an AlbumCallback that
        // holds this fragment.
        MediaStoreService.loadMediaFiles(getAppContext(), getHandler(), false, 2, 0, 1, MediaSource.DEFAULT, null, new AlbumCallback(this));
    }
}
