package com.selvinor.SelneLio.module.vip.helper

import app.spannable.SpanAppender
import app.spannable.SpannableBuilder
import com.prilanor.android.module.widget.spannable.SpanCombine

/** The style of one piece of a SpanCombine text. */
typealias SpanStyle = SpannableBuilder

/** Text size of the piece, in dp. */
var SpannableBuilder.size: Float?
    get() = textSize
    set(value) {
        textSize = value
    }

/** Text colour of the piece. */
var SpannableBuilder.color: Int?
    get() = foregroundColor
    set(value) {
        foregroundColor = value
    }

/** Appends text as one piece styled by initializer. */
fun SpanAppender.appendStyled(text: CharSequence, initializer: SpannableBuilder.() -> Unit) {
    appendClickable(text) { it.initializer() }
}

/** Appends text in pieces: runs of digits (and the decimal point between them) styled by numberInit, the rest by commonInit. */
fun SpanAppender.styleNumbers(text: CharSequence, commonInit: (SpannableBuilder) -> Unit, numberInit: (SpannableBuilder) -> Unit) {
    val regex = Regex("\\d+(\\.\\d+)?")
    var last = 0
    for (match in regex.findAll(text)) {
        if (match.range.first > last) {
            appendClickable(text.subSequence(last, match.range.first), commonInit)
        }
        appendClickable(match.value, numberInit)
        last = match.range.last + 1
    }
    if (last < text.length) {
        appendClickable(text.subSequence(last, text.length), commonInit)
    }
}

/** styleNumbers with receiver-style initializers. */
fun SpanAppender.appendNumberText(text: CharSequence, commonInit: SpannableBuilder.() -> Unit, numberInit: SpannableBuilder.() -> Unit) {
    styleNumbers(text, { it.commonInit() }, { it.numberInit() })
}

/** Puts the appended pieces into the text view. */
fun SpanCombine.commit() = flush()

/** Appends text as one piece styled by initializer (SpanCombine's append { textSize = ...; foregroundColorRes = ... }). */
fun SpanAppender.append(text: CharSequence, initializer: SpannableBuilder.() -> Unit) = appendStyled(text, initializer)

/** Appends plain text. */
fun SpanAppender.append(text: CharSequence) = appendText(text)
