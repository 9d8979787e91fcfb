/*
 * An animation curve shared through the single INSTANCE; it starts at 1, swings around it, and
 * settles there.
 */
package app.template.filter;

import android.view.animation.Interpolator;

public final class BounceInterpolator2 implements Interpolator {
    public static final BounceInterpolator2 INSTANCE = new BounceInterpolator2();

    @Override // android.view.animation.Interpolator
    public final float getInterpolation(float fraction) {
        double input = fraction;
        // Below 0.183 the value is 1 + 0.2·sin(-18x). At 0 it is exactly 1, and at 0.1 it dips to
        // about 0.805.
        if (input < 0.183d) {
            return (float) (((float) Math.sin(fraction * -18) * 0.2d) + 1);
        }
        // Inputs from 1.591 upward, and NaN, return exactly 1.
        if (!(fraction < 1.591f)) {
            return 1.0f;
        }
        double shifted = input + 0.02d;
        double decay = Math.pow(2.2d, -10 * shifted);
        // In between, a damped sine with period 0.2 is scaled by 2.2^(-10(x+0.02)) and centred on
        // 0.99.
        return (float) ((Math.sin((shifted - -0.2d / 2) * 6.283185307179586d / -0.2d) * decay) + 0.99d);
    }
}
