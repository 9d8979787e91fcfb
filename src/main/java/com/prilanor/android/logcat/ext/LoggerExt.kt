/*
 * Top-level shorthands that send a message to the Logger singleton at a fixed level, chosen by the
 * letter after "logg": d debug, v verbose, e error, w warn, i info.
 */
package com.prilanor.android.logcat.ext

import app.log2.Logger
import com.prilanor.android.logcat.core.LoggerLevel

fun loggd(msg: Any) = Logger.getInstance().log(LoggerLevel.DEBUG, msg)

fun loggv(msg: Any) = Logger.getInstance().log(LoggerLevel.VERBOSE, msg)

fun logge(msg: Any) = Logger.getInstance().log(LoggerLevel.ERROR, msg)

fun loggw(msg: Any) = Logger.getInstance().log(LoggerLevel.WARN, msg)

fun loggi(msg: Any) = Logger.getInstance().log(LoggerLevel.INFO, msg)
