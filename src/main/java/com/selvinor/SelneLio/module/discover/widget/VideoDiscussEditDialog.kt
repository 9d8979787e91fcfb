/*
 * Shows a bottom dialog where the user writes a comment on a video's question, sends it, and keeps
 * unsent text as a draft. onViewCreated builds the title, wires the send button and the
 * 99-character limit, restores any draft and raises the keyboard. onDismiss saves the current text
 * under the same key that buildTargetUrl gives. A successful send clears the text before
 * dismissing, so the saved draft is empty and nothing is restored next time. onDismiss reads
 * contentEdit, which is only assigned in onViewCreated.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.coroutine.CoroutineLauncher
import app.coroutine.job.catchError
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.question.AnswerResult
import com.selvinor.SelneLio.track.PointEventHelper
import app.draft.DraftStore
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.media.bitmap.BitmapKits
import com.prilanor.android.componentization.LazyApi
import app.net.api.QuestionApi
import app.text.TextChangeHelper
import app.text.limitInputLength
import com.prilanor.android.utils.DensityUtils

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_FADE_IN,
    exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT
)
class VideoDiscussEditDialog(
    component: ViewComponent,
    val video: MSquareVideo,
    private val submitComplete: (AnswerResult) -> Unit
) : LocalDialogBase(component) {

    /**
     * Assigned in onViewCreated. Reading it before then throws, because it is lateinit.
     */
    lateinit var contentEdit: EditText

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    private val urlFormat = "VideoDiscussEditDialog?videoId=%s&userId=%s"
    /**
     * Resolved on first use through value, which happens inside the send coroutine.
     */
    private val commentApi: Lazy<QuestionApi> = LazyApi(component, component.handler, QuestionApi::class.java)
    override fun bindLayout(): Int {
        return R.layout.dialog_video_discuss_edit
    }

    override fun onDismiss() {
        super.onDismiss()
        val content = contentEdit.text.toString()
        // Stores the text even when it is empty, which overwrites any older draft for this video
        // and user.
        DraftStore.put(buildTargetUrl(), content)
    }

    override fun onViewCreated(rootView: View) {
        super.onViewCreated(rootView)
        val tvTitle: TextView = rootView.findViewById(R.id.tv_title)
        contentEdit = rootView.findViewById(R.id.et_content)
        val tvSend: View = rootView.findViewById(R.id.tv_send)
        val imgSizePx = DensityUtils.dp2px(context, 22f)
        val margin = DensityUtils.dp2px(context, 20f)
        val bitmap = BitmapKits.decodeBitmap(context.resources, R.drawable.icon_discuss_big, imgSizePx)
        val imageSpan = ImageSpan(context, bitmap)
        val builder = SpannableStringBuilder()
        builder.append("@")
        builder.append(" ")
        builder.append(video.question.problem)
        // The span covers only index 0, so the icon replaces the "@" and the space separates it
        // from the question text.
        builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvTitle.text = builder
        // Loading shows before the request. On success the coroutine hides it, hands the result to
        // submitComplete, posts the tracking event, clears the box and dismisses. On any failure
        // catchError hides it and shows a toast only for a ClientError's message.
        tvSend.setOnClickListener {
            getComponent().showLoading("")
            val job = CoroutineLauncher.launch(getComponent()) {
                val content = contentEdit.text.toString()
                val result = commentApi.value.submitQuestionComment(video.id, content)
                getComponent().hideLoading()
                submitComplete.invoke(result)
                PointEventHelper.postAnswerDuration(content, video.question.id)
                // This must come before dismiss, so that onDismiss stores an empty draft instead
                // of the text that was just sent.
                contentEdit.setText("")
                dismiss()
            }
            job.catchError {
                if (it is ClientError) {
                    showToast(it.prettyMsg)
                }
                getComponent().hideLoading()
            }
        }
        limitInputLength(contentEdit, null, 99, object : TextChangeHelper.LimitListener {
            override fun onOverLimit() {
                // Input beyond the 99 characters was cut.
                showToast("文字不能超过99个哦")
            }

            override fun onLengthChanged(length: Int) {
                // Send stays disabled and half transparent while the box is empty; for example,
                // length 0 gives alpha 0.5.
                val enableSend = length > 0
                tvSend.isEnabled = enableSend
                tvSend.alpha = if (enableSend) 1f else 0.5f
            }

        })
        // The empty default means no draft. Only a non-empty draft is restored, and the cursor is
        // put at its end.
        val draft = DraftStore.get(buildTargetUrl(), String::class.java, "")
        if (!TextUtils.isEmpty(draft)) {
            contentEdit.setText(draft)
            contentEdit.setSelection(contentEdit.text.length)
        }
        contentEdit.isFocusable = true
        // Focus is requested 100 ms later, and the keyboard opens only if that request succeeds.
        contentEdit.postDelayed({
            if (contentEdit.requestFocus()) {
                KeyboardUtil.showSoftInput(context, contentEdit)
            }
        }, 100)
    }

    /**
     * Gives one draft key per video and user; for example, video id 12 and user id 34 give
     * "VideoDiscussEditDialog?videoId=12&userId=34".
     */
    fun buildTargetUrl(): String {
        return java.lang.String.format(urlFormat, video.id, accountAPI.user.id)
    }
}
