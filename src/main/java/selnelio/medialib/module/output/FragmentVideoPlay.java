/*
 * Plays the edited output video on a pager page, and closes the page when playback ends or the
 * close view is tapped. onSetupView looks up the player, gives it the handler and a listener, and
 * sets the file path from getOutput() as its data source. onVisibilityChanged then starts or
 * pauses the player, and onPerformExit releases it. A statistics event is posted on each setup.
 */
package selnelio.medialib.module.output;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.player.FitMode;
import com.prilanor.android.system.NetState;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;

import app.player.ui.PlayerListener;

public class FragmentVideoPlay extends MediaPagerBase {

    public ExoPlayerView player;

    /**
     * Only the close view is registered, and its clicks arrive in onClickId.
     */
    @Override
    public int[] getClickableIds(@NonNull View decorView) {
        return new int[]{
                R.id.media_release_full_close
        };
    }

    @Override
    public void onClickId(int id) {
        if (R.id.media_release_full_close == id) {
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_release_full_play;
    }

    @Override
    public void onPerformExit(boolean isSystemAction) {
        super.onPerformExit(isSystemAction);
        if (null != player)
            player.release2();
    }

    @Override
    public void onSetupView(@NonNull View rootView, @Nullable Bundle state) {
        super.onSetupView(rootView, state);

        player = (ExoPlayerView) findViewById(R.id.media_release_player);
        player.setHandler(getHandler());
        player.setAutoPlay(true);
        player.setEnableFullscreen(false);
        // Completion finishes the page. Network alerts are answered by running continueAction at
        // once, with no prompt. Size changes re-layout the surface container so the fitted video
        // is resized.
        player.setMonitor(new PlayerListener() {
            @Override
            public void completion() {
                super.completion();
                FragmentVideoPlay.this.finish();
            }

            @Override
            public void networkAlert(NetState state, Runnable continueAction) {
                continueAction.run();
            }

            @Override
            public void sizeChanged(int width, int height) {
                super.sizeChanged(width, height);
                player.surfaceContainer.requestChildLayout();
            }
        });
        player.setFitMode(FitMode.FitCenter);
        player.setDataSource(getOutput().editVideoInfo.filepath);

        statistics.postEvent("saveVideo_play", (String) null);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean fromPager) {
        super.onVisibilityChanged(isVisibleToUser, fromPager);
        if (isVisibleToUser) {
            // player is used here without a null check, so this relies on onSetupView having run
            // first; onPerformExit does check for null.
            player.start2();
        } else {
            player.pauseVideo();
        }
    }
}
