/*
 * Finishes the activity at once and then picks its exit animations. Animations are applied when a
 * pair was given, or when ActivityLauncher.shouldOverrideTransition returns false for this class;
 * otherwise the transition is left alone. A null half of the pair falls back to the default slide.
 */
package app.dialog;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.R;
import com.prilanor.android.data.KeyValuePair;

public final class PendingTransitionRunner implements Runnable {
    public final ActivityBase activity;
    public final KeyValuePair anims;

    public PendingTransitionRunner(ActivityBase activity, KeyValuePair anims) {
        this.activity = activity;
        this.anims = anims;
    }

    @Override
    public final void run() {
        final ActivityBase activity = this.activity;
        final KeyValuePair anims = this.anims;
        // overridePendingTransition is called after finishNow so the transition it sets applies to
        // the finish just started.
        activity.finishNow();
        int animOut, animIn;
        if (anims != null || !ActivityLauncher.shouldOverrideTransition(activity,
                activity.getClass())) {
            // Fall back to the default slide animations when none were given
            if (anims == null || anims.key == null) {
                animIn = R.anim.app_left_slide_fade_in;
            } else {
                animIn = ((WindowAnimator.Anim) anims.key).res;
            }
            if (anims == null || anims.value == null) {
                animOut = R.anim.app_right_slide_out;
            } else {
                animOut = ((WindowAnimator.Anim) anims.value).res;
            }
            activity.overridePendingTransition(animIn, animOut);
        }
    }
}
