/*
 * Handles the answer to posting a comment. Both outcomes hide the loading indicator. A success
 * passes the comment to the dialog as a new one, and a failure enables the send view again before
 * the base error handling runs.
 */
package platform.feature.main.discover.widget.comment

import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcommon.HttpClientBase
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.module.discover.widget.VideoCommentDialog

/**
 * A sent comment goes on top of the list.
 */
class SendCommentCallback(
    private val dialog: VideoCommentDialog,
    private val content: String
) : HttpClientBase.PojoCallback<MSquareComment>() {

    override fun onSuccess(comment: MSquareComment) {
        dialog.component?.hideLoading()
        dialog.addNewComment(comment, true)
    }

    override fun onError(error: ClientError): Boolean {
        dialog.component?.hideLoading()
        // Only the error path enables the send view again, so another send can be tried.
        dialog.sendView?.isEnabled = true
        return super.onError(error)
    }
}
