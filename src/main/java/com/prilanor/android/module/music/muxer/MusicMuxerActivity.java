/*
 * An activity that hosts FragMusicMuxer. The "close_music_lib" argument, which defaults to true,
 * decides what happens at finish. Its negation is also passed to the fragment as
 * "is_music_libary".
 */
package com.prilanor.android.module.music.muxer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.module.base.FragmentActivityBase;
import com.prilanor.android.module.music.ui.MusicLibraryActivity;

import org.greenrobot.eventbus.EventBus;

import app.common.lib.module.music.event.MusicMuxEvent;

public class MusicMuxerActivity extends FragmentActivityBase {

    /**
     * Read from the arguments in onSetupView. createContentFragment uses whatever value is set
     * when it runs, so it sees the argument only after onSetupView.
     */
    public boolean closeOnFinish = true;

    @Override
    public void onFinishing() {
        super.onFinishing();
        // When set, finishes any MusicLibraryActivity and posts a MusicMuxEvent through EventBus.getDefault().
        if (closeOnFinish) {
            Navigation.finishActivities(MusicLibraryActivity.class);
            EventBus.getDefault().post(new MusicMuxEvent());
        }
    }

    @Override
    public void onPreLoad(Bundle savedInstanceState) {
        super.onPreLoad(savedInstanceState);
        // The title bar itself is hidden in onSetupView.
        requestColorAndFeatures(0xFF181818, 0xFF000000, 1, 4);
    }

    @Override
    public void onSetupView(Bundle state) {
        super.onSetupView(state);
        closeOnFinish = getArgument( "close_music_lib", closeOnFinish);
        actionTitleBar.setVisibility(View.GONE);
    }

    @Override
    public Fragment createContentFragment(@Nullable Bundle state) {
        FragMusicMuxer fragment = new FragMusicMuxer();
        // The flag is negated: closing the library (true) makes the fragment's library flag false,
        // and the reverse.
        fragment.putArgument("is_music_libary", !closeOnFinish);
        return fragment;
    }
}
