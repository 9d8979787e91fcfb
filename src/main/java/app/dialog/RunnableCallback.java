/*
 * On every onUserVisibleHint call, whether visible or hidden, calls detach() and then runs the
 * stored runnable; the component field is kept but not read here.
 */
package app.dialog;

import com.prilanor.android.app.core.ViewComponent;

public class RunnableCallback extends ComponentCallback2 {

    public final ViewComponent component;
    public final Runnable runnable;

    public RunnableCallback(ViewComponent component, Runnable runnable) {
        this.component = component;
        this.runnable = runnable;
    }

    @Override
    public void onUserVisibleHint(boolean visible) {
        detach();
        runnable.run();
    }
}
