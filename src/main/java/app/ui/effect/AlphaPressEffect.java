/*
 * Dims a view to the configured alpha while pressed and restores full opacity on release, ignoring
 * whatever alpha the view had before.
 */
package app.ui.effect;

import android.view.View;

import androidx.annotation.FloatRange;

/**
 * 点击时 View变得透明度变化的压感显示
 */
public class AlphaPressEffect implements PressEffect{
    @FloatRange(from = 0,to = 1)
    public float alpha = 0.7F;

    public AlphaPressEffect(@FloatRange(from = 0,to = 1) float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void press(View view) {
        view.setAlpha(alpha);
    }

    @Override
    public void release(View view) {
        view.setAlpha(1F);
    }
}
