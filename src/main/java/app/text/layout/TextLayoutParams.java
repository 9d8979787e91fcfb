package app.text.layout;

import android.text.TextPaint;

import com.prilanor.android.data.Size2D;

/**
 * Immutable input for TextLayoutBuilder.buildLayout: the text, target box, paint and layout flags.
 * An alignment of 1 means start, 0 means centre, and any other value means the opposite edge.
 */
public class TextLayoutParams {

	public final CharSequence text;
	public final Size2D size;
	public final TextPaint paint;
	public final float textSize;
	public final int alignment;
	public final int gravity;
	public final float minTextSize;
	public final boolean noShrink;
	public final boolean wrap;
	public final boolean ellipsize;
	public final boolean compact;

	public TextLayoutParams(
		CharSequence text,
		Size2D size,
		TextPaint paint,
		int alignment,
		int gravity,
		float minTextSize,
		boolean noShrink,
		boolean wrap,
		boolean ellipsize,
		boolean compact
	) {
		this.text = text;
		this.size = size;
		this.paint = paint;
		// Captured at construction, so it keeps the size from before buildLayout shrinks the
		// shared paint.
		this.textSize = paint.getTextSize();
		this.alignment = alignment;
		this.gravity = gravity;
		this.minTextSize = minTextSize;
		this.noShrink = noShrink;
		this.wrap = wrap;
		this.ellipsize = ellipsize;
		this.compact = compact;
	}

	public boolean isAlignStart() {
		return alignment == 1;
	}
}
