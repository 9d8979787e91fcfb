package app.main.module.discover.comment.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.module.discover.adapter.VideoCommentAdapter
import com.selvinor.SelneLio.module.discover.widget.VideoCommentLongClickDialog

/**
 * Row listeners of VideoCommentAdapter. The comment dialog (the adapter's listener) replies on
 * onCommentLongClick and drops a deleted comment on onCommentClick.
 */
private fun adapterOf(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): VideoCommentAdapter? =
    // the comment list binds through RecyclerViewWrapper's DataAdapterWrapper, which holds the adapter
    ((holder.bindingAdapter as? com.prilanor.android.view.recycler.RecyclerViewWrapper.DataAdapterWrapper)?.dataAdapter
        ?: holder.bindingAdapter) as? VideoCommentAdapter

/** A tap on a top-level comment answers it. */
class CommentClickListener(
    val holder: VideoCommentAdapter.MainCommentVH,
    val item: MSquareComment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!holder.checkLoggedIn(null) || !holder.checkLightClick(null)) return
        adapterOf(holder)?.listener?.onCommentLongClick(item)
    }
}

/** A long press on a top-level comment opens the copy/report/delete dialog (logged in only). */
class CommentLongClickListener(
    val holder: VideoCommentAdapter.MainCommentVH,
    val item: MSquareComment
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (holder.checkLoggedIn(null)) {
            val adapter = adapterOf(holder)
            val dialog = VideoCommentLongClickDialog(holder.component, item, adapter?.video)
            dialog.listener = ReplyDialogCallback(holder, holder.bindingAdapterPosition, dialog)
            dialog.show()
        }
        return true
    }
}

/** What the long-click dialog reports: a deletion is handed to the comment dialog. */
class ReplyDialogCallback(
    val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
    val position: Int,
    val dialog: VideoCommentLongClickDialog
) : VideoCommentLongClickDialog.CommentActionListener {
    override fun onDeleted(mSquareComment: MSquareComment) {
        adapterOf(holder)?.listener?.onCommentClick(mSquareComment)
    }

    override fun onReported(mSquareComment: MSquareComment) {
    }
}

/**
 * End of the like animation: the row shows the resting icon of the comment's state again, unless
 * the holder was rebound to another comment meanwhile (its tag is the comment id).
 */
class PraiseStartListener(
    val holder: VideoCommentAdapter.MainCommentVH,
    val item: MSquareComment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.lavPraise.removeAnimatorListener(this)
        item.isPlayPraiseAnim = false
        if (holder.lavPraise.tag == item.id) holder.setPraiseState(item.isLike)
    }
}

/** End of the unlike animation, as PraiseStartListener. */
class PraiseEndListener(
    val holder: VideoCommentAdapter.MainCommentVH,
    val item: MSquareComment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.lavCancelPraise.removeAnimatorListener(this)
        item.isPlayPraiseAnim = false
        if (holder.lavCancelPraise.tag == item.id) holder.setPraiseState(item.isLike)
    }
}
