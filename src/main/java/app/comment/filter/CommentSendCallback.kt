package app.comment.filter

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.module.discover.widget.VideoCommentSendDialog
import app.view.common.helper.ViewLoadingUtils

/**
 * Both outcomes hide loading through dialog.mComponent with onDone; only success hands the reply
 * to the dialog's listener, clears the input and dismisses.
 */
class CommentSendCallback(
        val dialog: VideoCommentSendDialog,
        val onDone: Runnable?
) : HttpClientBase.PojoCallback<MSquareComment>() {

    @Override
    override fun onError(error: ClientError): Boolean {
        ViewLoadingUtils.hideLoading(dialog.mComponent, onDone)
        // Enables send again after an error so the kept text can be resent.
        dialog.tvSend!!.isEnabled = true
        return super.onError(error)
    }

    @Override
    override fun onSuccess(result: MSquareComment) {
        ViewLoadingUtils.hideLoading(dialog.mComponent, onDone)
        VideoCommentSendDialog.markVipComment(dialog, result)
        dialog.comment?.let { dialog.listener?.addReply(it, result) }
        dialog.callback?.invoke()
        dialog.etComment!!.setText(null)
        dialog.dismiss()
    }
}
