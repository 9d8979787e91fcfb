package com.prilanor.android.module.widget.spannable.style

import android.graphics.Typeface

/** Font style of a text span; style is the Typeface style it is drawn with. */
enum class FontStyle(val style: Int) {
    NORMAL(Typeface.NORMAL),
    BOLD(Typeface.BOLD),
    ITALIC(Typeface.ITALIC),
    BOLD_ITALIC(Typeface.BOLD_ITALIC)
}
