/*
 * Action run by an allowed skip tap. It cancels the ad countdown when one has been started, then
 * fires stage 3 on the activity's stageTrigger, as the no-ad paths in loadStartupAd do.
 */
package com.selvinor.SelneLio.splash;

import widget.click.MethodExecutor;

public class SkipClickTask extends MethodExecutor {
    public final SkipClickListener listener;

    public SkipClickTask(SkipClickListener listener,String s) {
        super(s);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        SplashActivity splashActivity = listener.activity;
        if (splashActivity.skipCountDown != null) {
            splashActivity.skipCountDown.cancel(false);
        }
        splashActivity.stageTrigger.trigger(3);
        return null;
    }
}
