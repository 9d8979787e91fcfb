/*
 * Turns a failure from the edit flow into one `listener.onError` call: a `ClientError` with one of
 * two listed codes passes on the server message, and every other error shows the generic
 * publish-failure string.
 */
package selnelio.medialib.module.publish.delegate

import com.prilanor.android.httpcore.ClientError
import selnelio.medialib.R

private class PublishEditErrorHandler(private val delegate: PublishDelegate) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is ClientError -> {
                when (e.code) {
                    // Only these two codes surface `e.msg` to the user. Every other code falls
                    // back to the generic text.
                    4905, 7000 -> {
                        delegate.listener.onError(e.msg)
                    }
                    else -> {
                        delegate.listener.onError(
                            delegate.viewComponent.getAppString(R.string.share_publish_failure)
                        )
                    }
                }
            }
            else -> {
                delegate.listener.onError(
                    delegate.viewComponent.getAppString(R.string.share_publish_failure)
                )
            }
        }
    }
}
