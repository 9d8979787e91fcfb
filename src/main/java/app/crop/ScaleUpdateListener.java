/*
 * Copies each animated value into the crop view's scale field and invalidates the view so it
 * redraws at the new scale.
 */
package app.crop;

import android.animation.ValueAnimator;

import com.prilanor.android.view.common.crop.CropPhotoView;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CropPhotoView view;

    public ScaleUpdateListener(CropPhotoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce float values, because any other type makes this cast throw.
        view.scale = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
