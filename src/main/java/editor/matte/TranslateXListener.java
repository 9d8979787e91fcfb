/*
 * Moves a MediaLayer matrix sideways by how much the animated value changed since the last frame,
 * and keeps that last value in slot 0 of the shared array.
 */
package editor.matte;

import android.animation.ValueAnimator;

public final class TranslateXListener implements ValueAnimator.AnimatorUpdateListener {

    public final MediaLayer layer;
    public final float[] lastValues;

    public TranslateXListener(MediaLayer mediaLayer, float[] fArr) {
        this.layer = mediaLayer;
        this.lastValues = fArr;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MediaLayer mediaLayer = this.layer;
        float[] fArr = this.lastValues;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // For animated values 0, 30 and 50 this posts shifts of 30 and then 20, for a total of 50.
        mediaLayer.matrix.postTranslate(floatValue - fArr[0], 0.0f);
        fArr[0] = floatValue;
    }
}
