/*
 * Pairs the params with the final StaticLayout and the drawing offset, whose x buildLayout always
 * sets to 0 and whose y comes from gravity.
 */
package app.text.layout;

import android.text.StaticLayout;

import com.prilanor.android.data.Offset;

public class TextLayoutResult {
	public final TextLayoutParams params;
	public final StaticLayout layout;
	public final Offset offset;

	public TextLayoutResult(
		TextLayoutParams params,
		StaticLayout layout,
		Offset offset) {
		this.params = params;
		this.layout = layout;
		this.offset = offset;
	}
}
