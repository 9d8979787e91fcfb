/*
 * Main-thread step for a notification that opens the app, which hands the raw message JSON to the
 * handler's PushCallback with the launch flag true, unlike CustomClickTask.
 */
package app.push.umeng;

import com.umeng.message.entity.UMessage;

public final class LaunchClickTask implements Runnable {

    public final ClickHandler clickHandler;

    public final UMessage message;

    public LaunchClickTask(ClickHandler clickHandler, UMessage message) {
        this.clickHandler = clickHandler;
        this.message = message;
    }

    @Override
    public final void run() {
        ClickHandler handler = this.clickHandler;
        UMessage msg = this.message;
        handler.callback.onPushMessageClick(msg.getRaw(), true);
    }
}
