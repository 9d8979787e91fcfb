/*
 * Builds one styled piece of text. The caller sets the style fields and text, then calls build(),
 * which appends the text and adds one span for each field that is set. A colour resource takes
 * priority over a raw colour. The spans list is cleared after every build.
 */
package app.spannable

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import app.spannable.span.LineStyleSpan
import app.spannable.span.PaddingSpan
import app.util.dp
import com.prilanor.android.module.widget.spannable.style.FontStyle
import com.prilanor.android.module.widget.spannable.style.TextLineStyle
import kotlin.math.roundToInt

class SpannableBuilder(val context: Context) : SpannableStringBuilder() {

	@ColorRes
	var foregroundColorRes: Int? = null

	@ColorInt
	var foregroundColor: Int? = null

	@Dimension(unit = Dimension.DP)
	var textSize: Float? = null

	var lineStyle: TextLineStyle? = null

	var fontStyle: FontStyle? = null

	var onClick: ((View) -> Unit)? = null

	/**
	 * 顶部空白
	 */
	@Dimension(unit = Dimension.DP)
	var topPadding: Float? = null

	/**
	 * 底部空白
	 */
	@Dimension(unit = Dimension.DP)
	var bottomPadding: Float? = null

	/**
	 * 文本内容
	 */
	var text: CharSequence = ""

	var spans: ArrayList<Any> = ArrayList()

	/**
	 * Spans cover 0 to the builder's full length, so a later build also styles any text that was
	 * already appended.
	 */
	fun build(): SpannableBuilder {
		if (text.isNotEmpty()) {
			append(text)
			// The raw foregroundColor is used only when foregroundColorRes is null.
			foregroundColorRes?.let { spans.add(ForegroundColorSpan(ContextCompat.getColor(context, it))) } ?: run {
				foregroundColor?.let { spans.add(ForegroundColorSpan(it)) }
			}
			// textSize is given in dp and is converted to pixels, rounded to whole pixels.
			textSize?.let { spans.add(AbsoluteSizeSpan(it.dp.roundToInt())) }
			lineStyle?.let { spans.add(LineStyleSpan(it)) }
			fontStyle?.let { spans.add(StyleSpan(it.style)) }
			onClick?.let { spans.add(ClickHandlerSpan(it)) }
			addPaddingSpan()
		} else {
			// When the text is empty, padding alone still spans whatever content the builder
			// already holds.
			addPaddingSpan()
		}
		spans.forEach {
			setSpan(it, 0, super.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
		spans.clear()
		return this
	}

	private fun addPaddingSpan(){
		// Null values are set to 0 here so that the !! below cannot throw.
		topPadding = topPadding ?: 0f
		bottomPadding = bottomPadding ?: 0f
		// If both paddings are zero, no PaddingSpan is added.
		if (topPadding != 0f || bottomPadding != 0f){
			spans.add(PaddingSpan(topPadding!!.dp.roundToInt(), bottomPadding!!.dp.roundToInt()))
		}
	}
}
