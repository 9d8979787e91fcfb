package platform.feature.main.discover.widget.comment

import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcommon.HttpClientBase
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.module.discover.widget.VideoCommentDialog

/**
 * More replies of one comment: they go under the replies already shown, and the returned sid is
 * kept for the next "more" click.
 */
class ReplyMoreCallback(
    private val dialog: VideoCommentDialog,
    private val commentId: String,
    private val comment: MSquareComment
) : HttpClientBase.SidArrayCallback<MSquareComment>() {

    override fun onSuccess(sid: String, result: List<MSquareComment>, extra: String?) {
        dialog.component?.hideLoading()
        dialog.lastReplyIds[commentId] = sid
        val adapter = dialog.adapter ?: return
        var position = adapter.indexOfItem(comment)
        if (position < 0) return
        // skips the replies already below the comment
        while (position + 1 < adapter.dataSize && (adapter.getItem(position + 1) as MSquareComment).isReply) position++
        val shown = (adapter.getItems(false) as List<MSquareComment>).map { it.id }
        val added = result.filter { it.id !in shown }
        // the "more" bar moves from the clicked reply to the last one added (or goes when none are left)
        comment.showReplyMore = false
        comment.isLastDataReply = added.isEmpty()
        adapter.notifyItemChanged(adapter.indexOfItem(comment))
        for (reply in added) {
            reply.isReply = true
            position++
            adapter.insertItem(position, reply)
        }
        val last = added.lastOrNull() ?: return
        if (sid.isNotEmpty()) {
            last.showReplyMore = true
            last.replyMoreNum = comment.replyMoreNum - added.size
        } else {
            last.isLastDataReply = true
        }
        adapter.notifyItemChanged(position)
    }

    override fun onError(error: ClientError): Boolean {
        dialog.component?.hideLoading()
        return super.onError(error)
    }
}
