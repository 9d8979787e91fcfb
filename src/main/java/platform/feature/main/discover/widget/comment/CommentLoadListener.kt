package platform.feature.main.discover.widget.comment

import app.view.drag.ViewRefreshCallback
import android.view.View
import com.selvinor.SelneLio.module.discover.widget.VideoCommentDialog

/**
 * Loads the next page of comments when the list reaches its end.
 */
class CommentLoadListener(private val dialog: VideoCommentDialog) : ViewRefreshCallback<View> {
    override fun onRefresh(view: View) {
        dialog.loadComments(false)
    }
}
