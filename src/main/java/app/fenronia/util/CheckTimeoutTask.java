/*
 * Runnable that reports a request timeout through a ResultCallback, passing the caller's tag and
 * three timestamps on unchanged.
 */
package app.fenronia.util;

import app.util.strings.MessageFormatter;
import task.ResultCallback;

public final class CheckTimeoutTask implements Runnable {

    public final ResultCallback callback;
    public final long timeoutMillis;
    public final String tag;
    public final long thirdSenderDeliverTime;
    public final long netRequestStartTime;
    public final long netRequestEndTime;

    public CheckTimeoutTask(ResultCallback callback, long timeoutMillis, String tag, long thirdSenderDeliverTime, long netRequestStartTime, long netRequestEndTime) {
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
        this.tag = tag;
        this.thirdSenderDeliverTime = thirdSenderDeliverTime;
        this.netRequestStartTime = netRequestStartTime;
        this.netRequestEndTime = netRequestEndTime;
    }

    @Override
    public void run() {
        // Reports 1023 as both codes with the message "request exceeded N seconds", where N is
        // truncated to whole seconds (2500 ms gives 2), and "超时" (timeout) as the reason.
        callback.onResult(1023, 1023, MessageFormatter.newBuilderWith("请求超过").append(timeoutMillis / 1000L).append("秒").toString(), "超时", tag, thirdSenderDeliverTime, netRequestStartTime, netRequestEndTime);
    }
}
