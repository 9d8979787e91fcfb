package base.kit.android.system;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.Logger;

/** Holder of the callback put in front of the main thread's message handler (ActivityThread.mH, below API 26). */
public final class PublishTimelineCallback {

    private PublishTimelineCallback() {
    }

    /** Hands each message to the callback that was there before (none: the handler handles it). */
    public static class Callback implements Handler.Callback {
        private static final Logger LOGCAT = Logger.ofTag("MainHandlerCallback");
        @Nullable
        private final Handler.Callback original;

        public Callback(@Nullable Handler.Callback original) {
            this.original = original;
        }

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (original == null) {
                return false;
            }
            try {
                return original.handleMessage(msg);
            } catch (RuntimeException e) {
                LOGCAT.exception(e);
                throw e;
            }
        }
    }
}
