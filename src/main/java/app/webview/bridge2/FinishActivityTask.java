/*
 * Finishes the activity that hosts the bridge's view component, while CloseActivityTask calls
 * finish on the referenced component directly.
 */
package app.webview.bridge2;

import com.prilanor.android.app.core.ViewComponent;

public final class FinishActivityTask implements Runnable {
    public final JsBridgeBase delegate;

    public FinishActivityTask(JsBridgeBase jsBridgeBase) {
        this.delegate = jsBridgeBase;
    }

    @Override
    public final void run() {
        JsBridgeBase jsDelegate = this.delegate;
         ((ViewComponent) jsDelegate.componentRef.get()).getTheActivity().finish();
    }
}
