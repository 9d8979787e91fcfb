package app.spannable

interface SpanAppender {
	/**
	 * The click callback receives the builder rather than the clicked View.
	 */
	fun appendClickable(text: CharSequence, onClick: ((SpannableBuilder) -> Unit)? = null)
}
