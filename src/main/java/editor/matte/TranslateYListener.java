/*
 * Moves a MediaLayer matrix vertically by how much the animated value changed since the last
 * frame, and keeps that last value in slot 1 of the shared array.
 */
package editor.matte;

import android.animation.ValueAnimator;

public final class TranslateYListener implements ValueAnimator.AnimatorUpdateListener {

    public final MediaLayer layer;
    public final float[] lastValues;

    public TranslateYListener(MediaLayer mediaLayer, float[] fArr) {
        this.layer = mediaLayer;
        this.lastValues = fArr;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        MediaLayer mediaLayer = this.layer;
        float[] fArr = this.lastValues;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // For animated values 0, 40 and 100 this posts shifts of 40 and then 60, for a total of
        // 100.
        mediaLayer.matrix.postTranslate(0.0f, floatValue - fArr[1]);
        fArr[1] = floatValue;
    }
}
