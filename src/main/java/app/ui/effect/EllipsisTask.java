/*
 * Cuts a TextView's text to 5 dp short of its width and shades the text beyond 15 dp short of it
 * toward a half-alpha copy of the text color; at zero width (before layout) nothing changes.
 */
package app.ui.effect;

import android.widget.TextView;

/**
 * 文本默认截断时显示渐变色效果的Task
 */
public final class EllipsisTask implements Runnable {
	public final TextView v;

	public EllipsisTask(TextView v) {
		this.v = v;
	}

	@Override
	public final void run() {
		final TextView v = this.v;
		final int startX = v.getWidth() - ViewUtils2.dpToPx(v.getContext(), 5);
		final int endX = v.getWidth() - ViewUtils2.dpToPx(v.getContext(), 15);
		final int color = v.getCurrentTextColor();
		final int transparentColor = 0x7f000000 | (0x00ffffff & color);
		ViewUtils2.ellipsizeWithGradient(v, startX, endX, color, transparentColor);
	}
}
