/*
 * Click span that passes each click on its text to the callback lambda.
 */
package app.spannable

import android.view.View
import app.spannable.span.ClickSpan

class ClickHandlerSpan constructor(val callback: (View) -> Unit) : ClickSpan() {
	override fun onClick(v: View) {
		callback.invoke(v)
	}
}
