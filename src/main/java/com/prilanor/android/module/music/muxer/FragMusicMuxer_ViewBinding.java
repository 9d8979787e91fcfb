/*
 * View binding for FragMusicMuxer. It finds title_bar in the source view, fails if the view is
 * absent, and casts it to ActionTitleBar into titleBar. unbind releases nothing.
 */
package com.prilanor.android.module.music.muxer;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public class FragMusicMuxer_ViewBinding implements Unbinder {
    @UiThread
    public FragMusicMuxer_ViewBinding(FragMusicMuxer target, View source) {
        target.titleBar = Utils.castView(Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'", ActionTitleBar.class);
    }

    @Override
    public void unbind() {
    }
}
