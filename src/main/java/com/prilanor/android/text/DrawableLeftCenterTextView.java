/*
 * TextView that draws its left compound drawable and its text centered together as one block, by
 * shifting the canvas before the normal draw.
 */
package com.prilanor.android.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableLeftCenterTextView extends AppCompatTextView {

	public DrawableLeftCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable drawableLeft = getCompoundDrawables()[0];
		if (drawableLeft != null) {
			String text = getText().toString();
			if (text == null || "".equals(text)) {
				CharSequence hint = getHint();
				text = hint == null ? "" : hint.toString();
			}

			float textWidth = getPaint().measureText(text);
			int drawablePadding = getCompoundDrawablePadding();
			int drawableWidth = drawableLeft.getIntrinsicWidth();
			float bodyWidth = textWidth + drawableWidth + drawablePadding;
			// The shift is half the free width, and the hint is measured when there is no text.
			// Example: width 300, text 100, drawable 24 and padding 8 give a body of 132 and a
			// shift of 84.
			canvas.translate((getWidth() - bodyWidth) / 2, 0);
		}
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
