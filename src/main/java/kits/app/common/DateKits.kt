/*
 * Converts between time text and epoch milliseconds, and classifies a time against the local
 * calendar day and year; each call builds its own Calendar or SimpleDateFormat.
 */
package kits.app.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A time text in the given pattern as epoch milliseconds; 0 when it cannot be read.
 */
fun parseTime(text: String?, pattern: String): Long {
    if (text.isNullOrEmpty()) return 0L
    return try {
        // Only ParseException becomes 0. Parsing reads from the start, so trailing text after a
        // match is ignored, and a bad pattern still throws.
        SimpleDateFormat(pattern, Locale.getDefault()).parse(text)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}

/**
 * Local midnight offsetDays from today; for example, -1 gives yesterday 00:00:00.000.
 */
private fun dayStart(offsetDays: Int): Calendar = Calendar.getInstance().apply {
    add(Calendar.DAY_OF_YEAR, offsetDays)
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
}

/**
 * Half-open range: tomorrow 00:00 itself is not today.
 */
fun isToday(time: Long): Boolean = time >= dayStart(0).timeInMillis && time < dayStart(1).timeInMillis

fun isYesterday(time: Long): Boolean = time >= dayStart(-1).timeInMillis && time < dayStart(0).timeInMillis

fun isThisYear(time: Long): Boolean {
    val then = Calendar.getInstance().apply { timeInMillis = time }
    // The years are compared in the default time zone.
    return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
}

fun formatTime(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

/**
 * The day of [time]; an empty pattern means yyyy-MM-dd.
 */
fun formatDate(time: Long, pattern: String): String = formatTime(time, if (pattern.isEmpty()) "yyyy-MM-dd" else pattern)

fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) {
    liveData.observe(owner, observer)
}
