/*
 * A hook for client errors whose default implementation returns false for every error.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcore.ClientError

interface HttpErrorHandler {

    public fun onError(error: ClientError): Boolean {
        return false
    }
}
