/*
 * Mirrors the player's play state onto the fusion fragment's civPlay toggle. The toggle is checked
 * when playback stops, so checked means paused, the same rule FixedClipPresenter uses for its play
 * button.
 */
package app.clip.fusion;

import android.view.View;

import com.prilanor.android.view.core.checked.CheckImageView;

import selnelio.medialib.R;
import selnelio.medialib.module.clip.fusion.FusionClipFrag;

import app.exo.cache.PlayStateHelper;

public final class PlayStateListener implements PlayStateHelper.PlayStateListener {

    public final FusionClipFrag host;

    public PlayStateListener(FusionClipFrag host) {
        this.host = host;
    }

    @Override
    public final void onPlayStateChanged(boolean state) {
        View view = host.getView();
        ((CheckImageView) (view == null ? null : view.findViewById(R.id.civPlay))).setChecked(!state);
    }
}
