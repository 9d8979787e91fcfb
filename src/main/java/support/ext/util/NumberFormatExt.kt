package support.ext.util

import java.util.Locale

/** The number with comma thousands separators, e.g. 1234567 -> "1,234,567". */
fun Long.addThousandsSeparators(): String = String.format(Locale.US, "%,d", this)

fun Int.addThousandsSeparators(): String = toLong().addThousandsSeparators()
