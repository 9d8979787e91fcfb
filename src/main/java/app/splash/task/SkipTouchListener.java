/*
 * Touch filter for the splash screen.
 */
package app.splash.task;

import android.view.MotionEvent;
import android.view.View;

import com.selvinor.SelneLio.splash.SplashActivity;

import app.ui.effect.ViewUtils2;

public final class SkipTouchListener implements View.OnTouchListener {
    public final SplashActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SplashActivity splashActivity = this.activity;
        // Returning false lets touches on the skip text or the ad detail layout reach those views.
        // Any other touch returns true and is consumed.
        if (ViewUtils2.anyViewContainsPoint(motionEvent.getX(), motionEvent.getY(), splashActivity.tvSkip, splashActivity.layoutADDetail)) {
            return false;
        }
        return true;
    }

    public SkipTouchListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
