/*
 * Applies a ValueAnimator's scale value to a MediaLayer matrix one step at a time around a fixed
 * pivot. The last value applied is kept in slot 2 of the array it shares with the caller.
 */
package editor.matte;

import android.animation.ValueAnimator;

public final class ScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final float[] lastValues;
    public final MediaLayer layer;
    public final float pivotX;
    public final float pivotY;

    public ScaleListener(float[] fArr, MediaLayer mediaLayer, float pivotX, float pivotY) {
        this.lastValues = fArr;
        this.layer = mediaLayer;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float[] fArr = this.lastValues;
        MediaLayer mediaLayer = this.layer;
        float pivotX = this.pivotX;
        float pivotY = this.pivotY;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Each frame scales by the new value divided by the previous one, so going from 1.0 to 1.5
        // and then 2.0 posts 1.5 and then about 1.333. Slot 2 must hold the starting value and
        // must not be zero.
        float ratio = floatValue / fArr[2];
        mediaLayer.matrix.postScale(ratio, ratio, pivotX, pivotY);
        fArr[2] = floatValue;
    }
}
