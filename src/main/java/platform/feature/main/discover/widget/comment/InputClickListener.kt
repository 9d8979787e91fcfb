package platform.feature.main.discover.widget.comment

import android.view.View
import com.selvinor.SelneLio.module.discover.widget.VideoCommentDialog

/**
 * The input row of the comment list opens the send dialog for a new comment.
 */
class InputClickListener(private val dialog: VideoCommentDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.showSendDialog(null)
    }
}
