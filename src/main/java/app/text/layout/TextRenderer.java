/*
 * Static helpers for drawing text. createTextPaint sets up a smoothed paint with the default font
 * from fontApi, drawTextWithStroke draws a StaticLayout in up to two passes using a TextStyle, and
 * drawCurves draws render items with one shared paint.
 */
package app.text.layout;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.module.api.FontAPI;


public final class TextRenderer {

	/**
	 * Font source for createTextPaint; it starts as FontService.INSTANCE and, being public and
	 * non-final, can be reassigned.
	 */
	@AutoWired
	public static transient FontAPI fontApi = FontService.INSTANCE;

	/**
	 * Changes the layout's own paint. An outline or shadow pass is drawn first when either value
	 * exceeds 0.5, then the paint is reset to a plain fill and drawn on top, leaving it in fill
	 * state with fillColor. The shadow blur is a fixed 1; shadowRadius only switches the shadow
	 * on.
	 */
	public static void drawTextWithStroke(@NonNull Canvas canvas, @NonNull StaticLayout layout,
		@NonNull TextStyle style) {

		// 描边
		if(style.strokeWidth > 0.5) { // 浮点型不建议直接“==｜!=”
			layout.getPaint().setStrokeWidth(style.strokeWidth);
			layout.getPaint().setStyle(Paint.Style.STROKE);
			layout.getPaint().setColor(style.strokeColor);
		}

		// 阴影
		if (style.shadowRadius > 0.5) {
			layout.getPaint().setShadowLayer(1f, style.shadowDx, style.shadowDy, style.shadowColor);
		}
		if (style.strokeWidth > 0.5 || style.shadowRadius > 0.5) {
			// 绘制描边或阴影
			layout.draw(canvas);
		}

		// 填充
		layout.getPaint().clearShadowLayer();
		layout.getPaint().setStrokeWidth(0);
		layout.getPaint().setColor(style.fillColor);
		layout.getPaint().setStyle(Paint.Style.FILL);
		layout.draw(canvas);
	}

	public static TextPaint createTextPaint() {
		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setTypeface(fontApi.getFontByName("DEFAULT", null));
		paint.setDither(true);
		BlurMaskFilter filter = new BlurMaskFilter(2, BlurMaskFilter.Blur.SOLID);
		return paint;
	}

	/** Draws the items with paint; a null paint means a white anti-aliased fill. */
	public static void drawCurves(@NonNull Canvas canvas, @Nullable Paint paint, @NonNull app.render.RenderItem... items) {
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
		}
		// Null entries are skipped, and every item draws with the same paint.
		for (app.render.RenderItem item : items) {
			if (item != null) item.draw(canvas, paint);
		}
	}
}
