/*
 * Click span whose empty updateDrawState leaves the paint untouched, so none of ClickableSpan's
 * default link colour or underline is applied.
 */
package app.spannable.span

import android.text.TextPaint

abstract class ClickSpan : BaseClickSpan() {
	override fun updateDrawState(ds: TextPaint) {}
}
