/*
 * Binds the send dialog's button and text field and wires the button's click. The click is
 * debounced and wrapped in a ClickAction carrying two conditions, a light-click check and a login
 * check, both answered by the dialog. The action is framed by onPreClick and, when execute returns
 * true, onPostClick. Its body trims the text, disables the button, shows a delayed loading
 * indicator and sends one of three requests. A simple unanswered question on the video is answered
 * through a coroutine. Otherwise the text is posted as a video comment, or as a reply when the
 * dialog targets a comment.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.UiThread
import app.comment.event.AnswerResultEvent
import app.comment.filter.CommentSendCallback
import app.comment.filter.CommentSendStatCallback
import app.coroutine.ComponentCoroutines
import app.util.AppUtils
import app.view.common.helper.ViewLoadingUtils
import butterknife.Unbinder
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.common.R
import com.selvinor.SelneLio.track.PointEventHelper
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.model.question.AnswerResult
import org.greenrobot.eventbus.EventBus
import widget.click.ActionCondition
import widget.click.ClickAction
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2

class VideoCommentSendDialog_ViewBinding : Unbinder {
    @UiThread
    constructor(dialog: VideoCommentSendDialog, view: View) {
        val id = R.id.tv_send;
        // The click listener reads etComment only when clicked, after this constructor has also
        // bound it below.
        val view1 = ViewBinder2.findRequiredView(view, id, "field 'tvSend' and method 'send'");
        dialog.tvSend = ViewBinder2.castView(view1, id, "field 'tvSend'",
                TextView::class.java) as TextView
        view1.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(clickedView: View) {
                // The slots start null and are filled after the action exists, because each
                // condition's check refers to action.
                val conditions = arrayOfNulls<ActionCondition>(2)
                val action = ClickAction(dialog, clickedView, "",
                        arrayOf<String>(), conditions,
                        object : MethodExecutor("send") {
                            override fun invoke2(): Any? {
                                // Strips every character up to the space from both ends, like
                                // Java's String.trim: "  hi \n" becomes "hi".
                                val text = dialog.etComment.getText().toString().trim({ it <= ' ' })
                                if (TextUtils.isEmpty(text)) {
                                    dialog.showToast("评论内容不能为空")
                                } else {
                                    // Disabled to block repeat sends while a request is pending;
                                    // the question path's error handler turns it back on.
                                    dialog.tvSend.setEnabled(false)
                                    if (dialog.comment == null) {
                                        // The returned task is passed to hideLoading and to the
                                        // send callbacks to close this indicator.
                                        val completionTask = ViewLoadingUtils.showLoadingDelayedWithDefault(dialog.mComponent)
                                        // True only when the question exists, is simple and has no
                                        // answer. For example, simple with hasAnswer true gives
                                        // !(false || true), which is false, so the text goes out
                                        // as an ordinary comment. A null question compares null to
                                        // true and also falls through.
                                        if (dialog.video.question?.let { !(!it.isSimpleQuestion() || it.hasAnswer) } == true) {
                                            // The block runs on the dialog's component scope. The
                                            // lambda after it handles failures: it shows a
                                            // ClientError's message, hides loading and re-enables
                                            // sending.
                                            AppUtils.onError(ComponentCoroutines.launchOnComponent(dialog.component) {
                                                val answerResult = dialog.questionService.value.submitQuestionComment(dialog.video.id, text) as AnswerResult
                                                ViewLoadingUtils.hideLoading(dialog.mComponent, completionTask)
                                                // Broadcasts the result on the default EventBus for
                                                // any subscribers.
                                                EventBus.getDefault().post(AnswerResultEvent(answerResult))
                                                val questionId = dialog.video.question.id
                                                // Whole seconds since the question was shown, rounded (0 when no exposure
                                                // time was recorded), posted with the answer.
                                                PointEventHelper.postAnswerDuration(text, questionId)
                                                // Clearing before dismiss keeps the sent text from
                                                // being saved as a draft by onDismiss. A previously
                                                // restored draft is replaced by the bare "id_" form.
                                                dialog.etComment.setText(null as CharSequence?)
                                                dialog.dismiss()
                                            }) { throwable ->
                                                if (throwable is ClientError) {
                                                    dialog.showToast(throwable.prettyMsg)
                                                }
                                                ViewLoadingUtils.hideLoading(dialog.component, completionTask)
                                                dialog.tvSend.setEnabled(true)
                                            }
                                        } else {
                                            // Posts the form field content to
                                            // timeline/{videoId}/comments, with
                                            // CommentSendStatCallback receiving the dialog and
                                            // loading task.
                                            val client: HttpClientBase = dialog.httpClient.value
                                            val videoId = dialog.videoId
                                            val callback = CommentSendStatCallback(dialog, completionTask)
                                            // With an empty videoId nothing is posted.
                                            if (!TextUtils.isEmpty(videoId)) {
                                                val params = HashMap<String, String>()
                                                params["content"] = text
                                                client.engine.post(client.generateAPIUrl("timeline/" + videoId + "/comments"), params, callback)
                                            }
                                        }
                                    } else {
                                        // Reply path: posts content to timeline/{commentId}/replys
                                        // and hands the result to CommentSendCallback.
                                        val completionTask = ViewLoadingUtils.showLoadingDelayedWithDefault(dialog.mComponent)
                                        val client: HttpClientBase = dialog.httpClient.value
                                        val commentId = dialog.comment.id
                                        val callback = CommentSendCallback(dialog, completionTask)
                                        if (!TextUtils.isEmpty(commentId)) {
                                            val params = HashMap<String, String>()
                                            params["content"] = text
                                            client.engine.post(client.generateAPIUrl("timeline/" + commentId + "/replys"), params, callback)
                                        }
                                    }
                                }

                                // The action's return value is not used by the send logic.
                                return null
                            }
                        }, false);
                // Both conditions are assigned before execute is called, so the action never sees
                // them null.
                conditions[0] = object : ActionCondition("checkLightClick") {
                    override fun check(): Boolean {
                        return dialog.checkLightClick(action)
                    }
                }
                conditions[1] = object : ActionCondition("checkLoggedIn") {
                    override fun check(): Boolean {
                        return dialog.checkLoggedIn(action)
                    }
                }
                dialog.onPreClick(action)
                // onPreClick always runs; onPostClick runs only when execute reports true.
                if (action.execute(true)) {
                    dialog.onPostClick(action)
                }
            }
        })
        val id1 = R.id.et_comment;
        dialog.etComment = ViewBinder2.castView(
                ViewBinder2.findRequiredView(view, id1, "field 'etComment'"),
                id1, "field 'etComment'",
                EditText::class.java) as EditText
    }


    /** The views stay with the dialog for its whole life, so there is nothing to release. */
    override fun unbind() {
    }
}
