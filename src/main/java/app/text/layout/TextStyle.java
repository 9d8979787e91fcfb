/*
 * Mutable colour, stroke and shadow settings read by TextRenderer.drawTextWithStroke.
 */
package app.text.layout;

import androidx.annotation.ColorInt;

public class TextStyle {

	@ColorInt
	public int fillColor;

	public float strokeWidth;

	@ColorInt
	public int strokeColor;

	@ColorInt
	public int shadowColor;

	public float shadowRadius;

	public float shadowDx;

	public float shadowDy;

	/**
	 * Sets all seven fields and returns this for chaining; shadowColor comes last here, after the
	 * offsets, unlike the field order.
	 */
	public TextStyle configure(@ColorInt int fillColor, float strokeWidth, @ColorInt int strokeColor,
		float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
		this.fillColor = fillColor;
		this.strokeWidth = strokeWidth;
		this.strokeColor = strokeColor;
		this.shadowRadius = shadowRadius;
		this.shadowDx = shadowDx;
		this.shadowDy = shadowDy;
		this.shadowColor = shadowColor;
		return this;
	}
}
