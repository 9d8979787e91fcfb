/*
 * Runs a step on the crop view once an animation finishes, by calling its settleAfterAnimation
 * method from the end callback.
 */
package app.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.prilanor.android.view.common.crop.CropPhotoView;

public class AnimationEndListener extends AnimatorListenerAdapter {

    public final CropPhotoView view;

    public AnimationEndListener(CropPhotoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The adapter's own end callback does nothing, so the settle call is the only real work
        // here.
        view.settleAfterAnimation();
    }
}
