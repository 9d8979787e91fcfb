/*
 * Lists four text line style choices; no behavior is attached here.
 */
package com.prilanor.android.module.widget.spannable.style

enum class TextLineStyle { NONE, UNDERLINE, STRIKETHRU, BOTH }
