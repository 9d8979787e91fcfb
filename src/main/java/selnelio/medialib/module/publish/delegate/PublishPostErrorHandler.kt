/*
 * Handles failures from the post flow. A null throwable is ignored. Two listed `ClientError` codes
 * clear the progress UI with a null message and show a forced dialog. Everything else reports the
 * generic publish-failure string.
 */
package selnelio.medialib.module.publish.delegate

import app.dialog.ActivityKit
import app.view.common.AppResources
import app.publish.share.DialogDismissHandler
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.widget.CommonAlertDialog
import selnelio.medialib.R

private class PublishPostErrorHandler(private val delegate: PublishDelegate) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Null input does nothing, so the listener is not told about an error.
        e?.let {
            when (e) {
                is ClientError -> {
                    when (e.code) {
                        // For these codes the listener gets null, and the message goes into the
                        // dialog: the server text, a newline, then the not-allowed string.
                        // `DialogDismissHandler` handles the close.
                        3007, 3008 -> {
                            delegate.listener.onError(null)
                            CommonAlertDialog.createWithForce(
                                ActivityKit.topActivity,
                                null,
                                e.msg + "\n" + AppResources.getString(R.string.media_publish_not_allow_message),
                                null,
                                AppResources.getString(R.string.media_publish_back_home)
                            ).also { it.listener = DialogDismissHandler() }
                                .show()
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
}
