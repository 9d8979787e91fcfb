/*
 * UploadListener schedules this Runnable 30 seconds after its latest event. If timeouts are
 * enabled, it cancels the listener first and then reports an error; otherwise it does nothing.
 */
package h.d.a.d0.upload;

public final class TimeoutCheckTask implements Runnable {
    
    public final UploadListener listener;
    
    public TimeoutCheckTask(UploadListener listener) {
        this.listener = listener;
    }
    
    
    @Override
    public final void run() {
        if (listener.timeoutEnabled) {
            listener.cancel();
            listener.onError2("主动检测到到超时，并取消了上传过程，后续sdk中的错误都会忽略");
        }
    }
}
