/*
 * Describes what a presenter's view exposes: its lifecycle state, its view component, and a way to
 * show a toast message.
 */
package app.mvp.proxy;

import com.prilanor.android.app.core.LifecycleState;
import com.prilanor.android.app.core.ViewComponent;

public interface PresenterView {

    LifecycleState getState();

    ViewComponent getComponent();

    /**
     * @param message 消息内容
     */
    void showToast(String message);
}
