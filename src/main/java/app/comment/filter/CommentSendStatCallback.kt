/*
 * Handles the reply to a comment-send request made from the video comment dialog. On failure it
 * hides the loading state, runs onDone and turns the send button back on so the user can try
 * again. On success it hides loading, marks the VIP comment, reports a sensor event, clears the
 * input, posts a CommentEvent, runs the dialog callback and dismisses the dialog.
 */
package app.comment.filter

import app.comment.event.CommentEvent
import app.track.VideoInteractionTracker
import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.ad.ThirdAdPageName
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.module.discover.widget.VideoCommentSendDialog
import com.selvinor.SelneLio.track.ContentEventHelper

class CommentSendStatCallback(
    val dialog: VideoCommentSendDialog,
    val onDone: Runnable?
) : HttpClientBase.PojoCallback<MSquareComment>() {

    @Override
    override fun onError(error: ClientError): Boolean {
        ViewLoadingUtils.hideLoading(dialog.mComponent, onDone)
        dialog.tvSend!!.isEnabled = true
        return super.onError(error)
    }

    @Override
    override fun onSuccess(result: MSquareComment) {
        ViewLoadingUtils.hideLoading(dialog.mComponent, onDone)
        VideoCommentSendDialog.markVipComment(dialog, result)
        VideoInteractionTracker.apply {
            statisticsAPI.postSensorData(
                EventCollector.attachProperties(
                    SensorEntity.VideoComment::class.java,
                    ContentEventHelper.buildVideoParams(
                        dialog.video, -1, ThirdAdPageName.OTHER
                    ).apply {
                        // Adds the content type and the new comment's id from result to the video
                        // parameters, which are then attached to the VideoComment sensor event.
                        put("content_type", "视频内容")
                        put("comment_id", result.id)
                    }
                )
            )
        }
        dialog.etComment!!.setText(null)
        // Sends the new comment to subscribers on the default EventBus before the dialog callback
        // runs and the dialog is dismissed.
        org.greenrobot.eventbus.EventBus.getDefault().post(CommentEvent(result))
        dialog.callback?.invoke()
        dialog.dismiss()
    }
}
