package app.spannable

import com.prilanor.android.module.widget.spannable.style.ImageAlign

interface SpanAppender {
	/**
	 * The click callback receives the builder rather than the clicked View.
	 */
	fun appendClickable(text: CharSequence, onClick: ((SpannableBuilder) -> Unit)? = null)

	/** Appends an image span for a drawable resource; the initializer styles the built piece. */
	fun appendImage(
		res: Int,
		align: ImageAlign = ImageAlign.CENTER,
		initializer: (SpannableBuilder.() -> Unit)? = null
	)

	/** Appends plain text. */
	fun appendText(text: CharSequence)
}
