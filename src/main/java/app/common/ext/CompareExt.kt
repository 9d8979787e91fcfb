package app.common.ext

/** True when other is given (not null) and differs from this. */
fun <T> T?.isNotEqualIfPresent(other: T?): Boolean = other != null && this != other
