/*
 * Closes a SystemChannelActivity that has no usable message, calling AppUtils.prepareFinish on it
 * before finish() is called.
 */
package app.push.umeng;

import android.app.Activity;

import app.util.AppUtils;
import third.push.um.SystemChannelActivity;

public final class FinishActivityTask implements Runnable {

    public final SystemChannelActivity activity;

    public FinishActivityTask(SystemChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        AppUtils.prepareFinish(activity);
        activity.finish();
    }
}
