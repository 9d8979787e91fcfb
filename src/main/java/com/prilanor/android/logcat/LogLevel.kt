package com.prilanor.android.logcat

/**
 * Level of a log line sent to the log service ("level" field).
 */
enum class LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
