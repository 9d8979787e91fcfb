package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

/** The recorder finished (success or not): AudioLayout turns it into the record status. */
final class CompletionRunnable implements Runnable {
    private final AudioLayout layout;
    private final Boolean success;

    CompletionRunnable(AudioLayout layout, Boolean success) {
        this.layout = layout;
        this.success = success;
    }

    @Override
    public void run() {
        layout.recordComplete(Boolean.TRUE.equals(success));
    }
}
