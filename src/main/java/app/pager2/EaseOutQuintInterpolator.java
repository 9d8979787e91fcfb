package app.pager2;

import android.view.animation.Interpolator;

import com.prilanor.android.pager.VerticalViewPager;

public final class EaseOutQuintInterpolator implements Interpolator {
    public static final EaseOutQuintInterpolator INSTANCE = new EaseOutQuintInterpolator();

    @Override
    public final float getInterpolation(float input) {
        int[] iArr = VerticalViewPager.LAYOUT_ATTRS;
        float shifted = input - 1.0f;
        // Computes (input-1)^5 + 1, mapping 0 to 0 and 1 to 1. It rises fast, then eases; for example,
        // 0.5 gives 0.96875.
        return shifted * shifted * shifted * shifted * shifted + 1.0f;
    }
}
