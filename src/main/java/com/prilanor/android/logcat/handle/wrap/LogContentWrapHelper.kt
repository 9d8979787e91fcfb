package com.prilanor.android.logcat.handle.wrap

import allario.config.AllaRioConfig

/** Holds the configuration the print handlers frame their blocks with (headers, thread and caller lines). */
class LogContentWrapHelper(val config: AllaRioConfig)
