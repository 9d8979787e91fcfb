/*
 * Reports a failed result by passing false to the body matting result callback.
 * BodyMattingStatusListener posts it when a job reports state -1 or 8.
 */
package app.fusion;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.fusion.BodyMatting;

public final class BodyMattingFalseRunnable implements Runnable {

    public final BodyMatting bodyMatting;

    public BodyMattingFalseRunnable(BodyMatting bodyMatting2) {
        this.bodyMatting = bodyMatting2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ValueCallback<Boolean> valueCallback = this.bodyMatting.resultCallback;
        valueCallback.onComplete(false);
    }
}
