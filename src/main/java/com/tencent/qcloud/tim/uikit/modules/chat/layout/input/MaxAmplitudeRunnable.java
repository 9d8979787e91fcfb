package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

/** The recorder's loudest level of the last interval, shown by the recording dialog. */
final class MaxAmplitudeRunnable implements Runnable {
    private final AudioLayout layout;
    private final int maxAmplitude;
    private final int duration;

    MaxAmplitudeRunnable(AudioLayout layout, int maxAmplitude, int duration) {
        this.layout = layout;
        this.maxAmplitude = maxAmplitude;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (layout.mAudioDialog != null) {
            layout.mAudioDialog.updateAmplitude(maxAmplitude);
        }
    }
}
