/*
 * Main-thread step for a notification's custom action, which passes the raw message JSON to the
 * handler's PushCallback with the launch flag set to false.
 */
package app.push.umeng;

import com.umeng.message.entity.UMessage;

public final class CustomClickTask implements Runnable {

    public final ClickHandler clickHandler;

    public final UMessage message;

    public CustomClickTask(ClickHandler clickHandler, UMessage message) {
        this.clickHandler = clickHandler;
        this.message = message;
    }

    @Override
    public final void run() {
        ClickHandler handler = this.clickHandler;
        UMessage msg = this.message;
        handler.callback.onPushMessageClick(msg.getRaw(), false);
    }
}
