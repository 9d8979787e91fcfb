package editor.matte;

import android.animation.ValueAnimator;

public final class ScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final float[] lastValues;
    public final MediaLayer layer;
    public final float pivotX;
    public final float pivotY;

    public ScaleListener(float[] fArr, MediaLayer mediaLayer, float f, float f2) {
        this.lastValues = fArr;
        this.layer = mediaLayer;
        this.pivotX = f;
        this.pivotY = f2;
    }

    /**
     * postScale compounds, so only the ratio to the previous scale is applied around the pivot.
     * Going from 1.2 to 1.5 applies 1.25. lastValues[2] must start nonzero.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float[] fArr = this.lastValues;
        MediaLayer mediaLayer = this.layer;
        float f = this.pivotX;
        float f2 = this.pivotY;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float f3 = floatValue / fArr[2];
        mediaLayer.matrix.postScale(f3, f3, f, f2);
        fArr[2] = floatValue;
    }
}
