/*
 * Mutable bundle of sizes, colors and typeface for drawing a seek bar. The constructor converts
 * the dp sizes to pixels with AppUtils.dpToPx and derives the text size from sp using the
 * context's scaled density. The colors keep fixed defaults.
 */
package app.seek.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import app.util.AppUtils;

public class SeekStyle {

    public SeekStyle(Context context) {
        this.edgeInset = AppUtils.dpToPx(2f);

        lineHeight = AppUtils.dpToPx(2f);

        textPadding = AppUtils.dpToPx(10f);

        // 13sp in pixels
        textSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * 13.0f + 0.5f);

        thumbRadius = AppUtils.dpToPx(14f);
    }

    public int edgeInset;

    public int textPadding;

    public int thumbRadius;

    public int lineHeight;

    public int trackColor = Color.parseColor("#D7D7D7");

    public int activeColor = Color.parseColor("#FF4081");

    public int backgroundColor = Color.parseColor("#EEEEEE");

    public int textColor = Color.parseColor("#FF4081");

    public int thumbColor = Color.parseColor("#FF4081"), tickColor = Color.parseColor("#FF4081");

    public boolean showTicks = true;

    public int highlightColor = Color.parseColor("#FF4081");

    public Typeface typeface = Typeface.DEFAULT;

    /**
     * In pixels, rounded to the nearest value by adding 0.5 before truncating: a scaledDensity of
     * 2.0 gives 26.
     */
    public int textSize;
}
