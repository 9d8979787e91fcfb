/*
 * Records a message as clicked with UTrack on whichever thread runs it; MessageHandler posts one
 * to the main thread for each custom message.
 */
package app.push.umeng;

import android.content.Context;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

public final class TrackClickTask implements Runnable {

    public final Context context;

    public final UMessage message;

    public TrackClickTask(Context context, UMessage message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        UMessage msg = this.message;
        UTrack.getInstance(ctx).trackMsgClick(msg);
    }
}
