/*
 * Dialog that plays the media at a given URL in an ExoPlayerView. Once the view is set up, the
 * player gets logging, the component's handler, a disk cache and the URL as its data source. The
 * player is released when the dialog is dismissed.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.player.ExoPlayerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.R2;

import app.base.core.storage.path.PathUtils;

public class DialogWebPlayer extends LocalDialogBase {
    public String url = "";

    public DialogWebPlayer(ViewComponent componentAgent, String url) {
        super(componentAgent);
        // The URL is stored before the content view is set, and onSetupView later reads it as the
        // data source.
        this.url = url;

        setContentView(R.layout.dialog_web_player);
        setDim(1);
        setWindowAnimator(0);
    }

    @BindView(R2.id.player)
    public ExoPlayerView player;

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The player field is set only by binding, so the null check covers a dismissal that
        // happens before binding has run.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);
        player.setLogEnable(true);
        player.bindHandler(getComponent().getHandler());
        player.setCacheEnable(true);
        // Cached media goes under the "videoCache" directory returned by PathUtils.
        player.setCacheDir(PathUtils.getCachePath("videoCache"), true);
        player.setDataSource(url);
    }
}
