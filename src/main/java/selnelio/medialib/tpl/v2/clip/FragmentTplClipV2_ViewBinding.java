/*
 * Connects the play and mute buttons of FragmentTplClipV2 to its presenter. Each click builds a
 * ClickGuard around a ClickAction with empty string and condition arrays, then calls the
 * fragment's onPreClick. The guard then runs, and onPostClick is called only when it succeeds. The
 * action either toggles playback or applies the mute state. unbind does nothing, so the listeners
 * stay attached to the views.
 */
package selnelio.medialib.tpl.v2.clip;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import selnelio.medialib.R;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import binding.runtime.ClickAction;

public final class FragmentTplClipV2_ViewBinding implements Unbinder {

    @UiThread
    public FragmentTplClipV2_ViewBinding(final FragmentTplClipV2 target, View source) {
        // findRequiredView is given the bound method's name to use in its error message if the
        // view is missing.
        Utils.findRequiredView(source, R.id.civPlay, "method 'togglePlay'").setOnClickListener(new PlayClickListener(this, target));
        Utils.findRequiredView(source, R.id.civMute, "method 'toggleMute'").setOnClickListener(new MuteClickListener(this, target));
    }

    public static class PlayClickListener extends DebouncingOnClickListener {

        public final FragmentTplClipV2 target;

        public PlayClickListener(FragmentTplClipV2_ViewBinding binding, FragmentTplClipV2 target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            ClickGuard guard = new ClickGuard(target, v, "", new String[]{

            }, new ClickCondition[]{

            }, new PlayClickTask("togglePlay"), false);
            // onPreClick always runs. onPostClick runs only when guard.execute(true) returns true.
            this.target.onPreClick(guard);
            if (guard.execute(true)) {
                this.target.onPostClick(guard);
            }
        }

        public class PlayClickTask extends ClickAction {

            public PlayClickTask(String s) {
                super(s);
            }

            @Override
            public Object execute() {
                // Chooses pause or start from the player's current state, so each click flips
                // playback.
                if (target.presenter.player.isPlaying()) {
                    target.presenter.player.pause();
                } else {
                    target.presenter.player.start();
                }
                return null;
            }
        }
    }

    public static class MuteClickListener extends DebouncingOnClickListener {

        public final FragmentTplClipV2 target;

        public MuteClickListener(FragmentTplClipV2_ViewBinding binding, FragmentTplClipV2 target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            ClickGuard guard = new ClickGuard(target, v, "", new String[]{

            }, new ClickCondition[]{
            }, new MuteClickTask("toggleMute"), false);
            this.target.onPreClick(guard);
            if (guard.execute(true)) {
                this.target.onPostClick(guard);
            }
        }

        public class MuteClickTask extends ClickAction {

            public MuteClickTask(String s) {
                super(s);
            }

            @Override
            public Object execute() {
                // The mute button's checked state becomes the clip's muted flag, and audio is
                // enabled exactly when the clip is not muted.
                target.tplProject.clip.muted = target.muteButton.isChecked();
                target.presenter.player.setAudioEnabled(!target.tplProject.clip.muted);
                return null;
            }
        }

    }

    @Override
    public void unbind() {

    }
}
