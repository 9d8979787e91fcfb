/*
 * Reacts to system audio-focus changes for a CorePlayer. A permanent loss pauses playback by
 * posting core::pause to the player's callback handler; every other change is only logged.
 */
package app.exo.cache;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final CorePlayer core;

    public AudioFocusListener(CorePlayer core) {
        this.core = core;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // 永久失去焦点
                core.callbackHandler.post(core::pause);
                core.logger.info("onAudioFocusChange--->AUDIOFOCUS_LOSS");
                break;
            // Regaining focus does not resume playback here. Transient losses and ducking fall to
            // the default branch and are logged with their raw code.
            case AudioManager.AUDIOFOCUS_GAIN:
                // 重新获取焦点
                core.logger.info("onAudioFocusChange--->AUDIOFOCUS_GAIN");
                break;
            default:
                core.logger.info("onAudioFocusChange--->" + focusChange);
                break;
        }
    }
}
