package com.prilanor.android.module.school

import com.prilanor.android.httpcore.ClientError
import common.lib.core.module.widget.toast.ComponentTracker

/**
 * Only a ClientError is tracked with its prettyMsg; other throwables are ignored.
 */
object StartClickErrorHandler : (Throwable) -> Unit by { (it as? ClientError)?.let { error ->
    ComponentTracker.track(false, error.prettyMsg)
} }
