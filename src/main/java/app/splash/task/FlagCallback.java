/*
 * Chooses the splash path from a Boolean result. True starts the launch flow, and false hands the
 * activity's openMainTask to postVisible.
 */
package app.splash.task;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.splash.SplashActivity;

import java.io.Serializable;

public final class FlagCallback implements ValueCallback, Serializable {

    public final SplashActivity activity;

    @Override
    public final void onComplete(Object value) {
        // A null result would throw NullPointerException when it is unboxed in the if.
        Boolean bool = (Boolean) value;
        if (bool) {
            this.activity.startLaunchFlow();
        } else {
            this.activity.postVisible(this.activity.openMainTask);
        }
    }

    public FlagCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

}
