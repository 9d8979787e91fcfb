package com.prilanor.android.module.school

import com.prilanor.android.httpcore.ClientError

/**
 * A failed start of a school: a ClientError is logged with its prettyMsg (the request's own
 * handling shows it); other throwables are ignored.
 */
object StartClickErrorHandler : (Throwable) -> Unit by { (it as? ClientError)?.let { error ->
    android.util.Log.w("SchoolIntroduce", "start failed: " + error.prettyMsg)
} }
