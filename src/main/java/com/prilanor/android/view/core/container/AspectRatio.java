/*
 * Common aspect ratios, each storing width divided by height, e.g. 3x4 is 0.75 and 16x9 is
 * 1.7777778.
 */
package com.prilanor.android.view.core.container;

public enum AspectRatio {
    Ratio_1x1(1.0f),
    Ratio_3x4(0.75f),
    Ratio_4x3(1.3333334f),
    Ratio_16x9(1.7777778f),
    Ratio_9x16(0.5625f);

    public float ratio;

    AspectRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
