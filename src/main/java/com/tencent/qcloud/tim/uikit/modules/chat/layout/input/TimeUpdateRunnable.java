package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

/** The recorded time so far: in the last seconds before the limit the dialog counts down. */
final class TimeUpdateRunnable implements Runnable {
    private final AudioLayout layout;
    private final int duration;

    TimeUpdateRunnable(AudioLayout layout, int duration) {
        this.layout = layout;
        this.duration = duration;
    }

    @Override
    public void run() {
        layout.onRecordTimeUpdate(duration);
    }
}
