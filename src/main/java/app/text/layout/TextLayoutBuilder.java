/*
 * Builds a StaticLayout that fits text into a box. It takes a line spacing from the font metrics,
 * shrinks the paint's text size in steps of 3 until the layout fits or the minimum is reached,
 * optionally lays the text out again for wrapping, and computes a vertical offset from gravity.
 * The paint inside TextLayoutParams is changed in place, so after the call its text size is the
 * fitted size.
 */
package app.text.layout;

import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Offset;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

public final class TextLayoutBuilder {
	public static final Logger LOGGER = new Logger(TextLayoutBuilder.class.getSimpleName(), null);

	/**
	 * Returns (bottom - top) divided by the font's recommended line spacing, times 0.8;
	 * buildLayout uses it as StaticLayout's spacing multiplier and recomputes it after every size
	 * change.
	 */
	public static float fontHeight(@NonNull TextPaint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float height = metrics.bottom - metrics.top;
		height /= paint.getFontMetrics(null);
		return height * 0.8f;
	}

	public static TextLayoutResult buildLayout(@NonNull TextLayoutParams params) {
		float spacingMult = fontHeight(params.paint);
		float spacingAdd = params.compact ? 0 : 7;

		int textWidth = params.size.getWidth();
		int boxWidth = params.size.getWidth(), boxHeight = params.size.getHeight();

		// 无限制，方便测量
		if (params.wrap && !params.ellipsize && !params.compact) {
			textWidth = Integer.MAX_VALUE;
		}

		Layout.Alignment alignment = params.isAlignStart() ? Layout.Alignment.ALIGN_NORMAL :
			params.alignment == 0 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE;

		// 自动缩放
		StaticLayout layout = new StaticLayout(params.text, params.paint,
			textWidth, alignment, spacingMult, spacingAdd, true);

		float textSize = params.paint.getTextSize();
		// Example with size 30, minimum 20 and a box that never fits: 27, 24, 21, then 18 would
		// not exceed 20, so the size is set to 20, logged, and the loop ends. noShrink or empty
		// text skips shrinking.
		while (!params.noShrink &&
			!TextUtils.isEmpty(params.text) &&
			boxHeight + spacingAdd < layout.getHeight()) {
			if (params.paint.getTextSize() - 3 > params.minTextSize) {
				params.paint.setTextSize(textSize -= 3);
				spacingMult = fontHeight(params.paint);
				layout = new StaticLayout(params.text, params.paint,
					textWidth, alignment, spacingMult, spacingAdd, true);
			} else {
				params.paint.setTextSize(params.minTextSize);
				spacingMult = fontHeight(params.paint);
				layout = new StaticLayout(params.text, params.paint,
					textWidth, alignment, spacingMult, spacingAdd, true);
				LOGGER.log(LoggerLevel.ERROR, "Failed to measure text size");
				break;
			}
		}

		if (params.wrap) {
			if (params.compact) {
				int frameHeight = layout.getHeight();
			} else {
				// 优先单行
				int frameWidth = (int) layout.getLineWidth(0);
				// A first line wider than the box keeps its own width, left aligned, instead of
				// being broken at the box width.
				if (frameWidth > boxWidth) {
					// 强制锁定宽度
					layout = new StaticLayout(params.text, params.paint,
						frameWidth, Layout.Alignment.ALIGN_NORMAL, spacingMult,
						spacingAdd, true);
				} else {
					layout = new StaticLayout(params.text, params.paint,
						boxWidth, alignment, spacingMult,
						spacingAdd, true);
				}
			}
		}

		// Example: box height 100 and layout 60 give 40 at the bottom and 20 centred; a layout
		// taller than the box gives a negative offset.
		float y = boxHeight - layout.getHeight();

		// gravity 1 aligns to the top, 2 to the bottom, anything else centers
		if (params.gravity == 1) {
			y = 0;
		} else if (params.gravity != 2) {
			y /= 2.0F;
		}

		return new TextLayoutResult(params, layout, new Offset(0, (int) y));
	}
}
