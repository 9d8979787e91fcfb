package support.app.module.discover.ui.action

import android.view.View
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.adapter.VideoDetailPlaybackListener

/**
 * The back button of the question prompt (flDiscuss): the prompt goes and the small question-type
 * hint takes its place; hintReady keeps the prompt from popping up again for this item.
 */
class PendingAction(
    private val listener: VideoDetailPlaybackListener,
    private val video: MSquareVideo
) : Runnable {
    override fun run() {
        val holder = listener.holder
        holder.hintReady = true
        holder.flDiscuss?.visibility = View.GONE
        holder.showQuestionTypeHint(true, video.answerCount)
    }
}
