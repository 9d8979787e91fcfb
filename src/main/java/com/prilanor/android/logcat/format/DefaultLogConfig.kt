package com.prilanor.android.logcat.format

/** The plain framing: no header or indent, one line per entry. */
object DefaultLogConfig : LogConfig("", "", "\n", "\n", "\n")
