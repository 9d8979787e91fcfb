/*
 * Shared Runnable that posts a NeedLocalItemConfig(false) event on the default EventBus each time
 * it runs. It holds no state, so one instance serves all callers.
 */
package app.editing.actions;

import app.editing.material.ui.sticker.NeedLocalItemConfig;

import org.greenrobot.eventbus.EventBus;
public final class PostLoadingStateTask implements Runnable {
    public static final PostLoadingStateTask INSTANCE = new PostLoadingStateTask();

    @Override
    public final void run() {
        EventBus.getDefault().post(new NeedLocalItemConfig(false));
    }
}
