/*
 * Binds a DialogWebPlayer's player field by id; it throws if the layout lacks the view or the view
 * is not an ExoPlayerView, and it has no unbind step.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.player.ExoPlayerView;
import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public class DialogWebPlayer_ViewBinding implements Unbinder {

    @UiThread
    public DialogWebPlayer_ViewBinding(DialogWebPlayer dialogWebPlayer, View view) {
        dialogWebPlayer.player = Utils.castView(Utils.findRequiredView(view, R.id.player, "field 'player'"), R.id.player, "field 'player'", ExoPlayerView.class);
    }
}
