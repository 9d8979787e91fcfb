/*
 * Runnable that reports a timeout to an auth callback. When run, it calls onError once with the
 * fixed code 1023 in both code positions and a message giving the timeout in seconds. The stored
 * error code, detail and timing values are passed through unchanged.
 */
package app.fenronia.util;

import app.util.strings.MessageFormatter;
import task.AuthCallbackHandler;

public final class TimeoutNotifier implements Runnable {
    public final AuthCallbackHandler callback;
    public final long startTime;
    public final long timeoutMillis;
    public final String detail;
    public final int errorCode;
    public final long endTime;
    public final long costMillis;

    public TimeoutNotifier(
            AuthCallbackHandler callback,
            long timeoutMillis,
            int errorCode,
            String detail,
            long startTime,
            long endTime,
            long costMillis
    ) {
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
        this.errorCode = errorCode;
        this.detail = detail;
        this.startTime = startTime;
        this.endTime = endTime;
        this.costMillis = costMillis;
    }

    @Override
    public void run() {
        // timeoutMillis / 1000L is integer division, so the seconds are truncated: 2500 ms becomes
        // 2 in the message.
        callback.onError(
                1023,
                1023,
                MessageFormatter.newBuilderWith("请求超过").append(timeoutMillis / 1000L).append("秒").toString(),
                "超时",
                errorCode,
                detail,
                startTime,
                endTime,
                costMillis
        );
    }
}
