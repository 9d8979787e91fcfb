package app.pager2;

import android.view.animation.Interpolator;

import com.prilanor.android.pager.VerticalViewPager;

public final class EaseOutQuintInterpolator implements Interpolator {
    public static final EaseOutQuintInterpolator INSTANCE = new EaseOutQuintInterpolator();

    @Override
    public final float getInterpolation(float f) {
        int[] iArr = VerticalViewPager.LAYOUT_ATTRS;
        float f2 = f - 1.0f;
        // Computes (f-1)^5 + 1, mapping 0 to 0 and 1 to 1. It rises fast, then eases; for example,
        // 0.5 gives 0.96875.
        return f2 * f2 * f2 * f2 * f2 + 1.0f;
    }
}
