package com.prilanor.android.module.group.view.activity;

import com.selvinor.SelneLio.model.MGroupDetail;

import binding.runtime.ClickAction;

import app.common.base.module.group.view.listener.VoiceCompletionListener;
import app.common.base.module.group.view.listener.VoicePreparedListener;

/**
 * Action for the voice button. It toggles the group's welcome recording between stopped and
 * playing.
 */
public class VoicePlayTask extends ClickAction {
    public final VoiceClickListener listener;

    public VoicePlayTask(VoiceClickListener listener, String name)
    {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        try {
            GroupInviteDataActivity activity = listener.activity;
            MGroupDetail groupDetail = activity.groupDetail;
            // The click does nothing until group detail is loaded.
            if (groupDetail != null) {
                if (activity.voicePlaying) {
                    // Stop the welcome voice that is playing and reset the animation.
                    if (activity.mediaPlayer.isPlaying()) {
                        activity.mediaPlayer.stop();
                        // voicePlaying is cleared only when the player reports it is playing. A
                        // click while it is still preparing changes nothing.
                        activity.voicePlaying = false;
                        activity.ltVoice.stopPlay();
                        // Parks the animation at its midpoint.
                        activity.ltVoice.setProgress(0.5F);
                    }
                } else {
                    activity.ltVoice.startPlay();
                    String welcomeRecordFileUrl = groupDetail.getWelcomeRecordFileUrl();
                    GroupInviteDataActivity$onVoiceClick$$inlined$apply$lambda$1 onCompletion = new GroupInviteDataActivity$onVoiceClick$$inlined$apply$lambda$1(activity);
                    if (!(welcomeRecordFileUrl == null || welcomeRecordFileUrl.length() == 0) && !activity.voicePlaying) {
                        activity.voicePlaying = true;
                        // reset puts the player back to idle so that setDataSource is accepted
                        // after an earlier play or stop.
                        activity.mediaPlayer.reset();
                        activity.mediaPlayer.setDataSource(welcomeRecordFileUrl);
                        // prepareAsync returns before the player is ready, so anything after
                        // preparation is left to the prepared listener.
                        activity.mediaPlayer.prepareAsync();
                        activity.mediaPlayer.setOnPreparedListener(new VoicePreparedListener(activity));
                        activity.mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(onCompletion));
                    }
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Checked exceptions such as the IOException declared by setDataSource pass through
            // unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
