/*
 * Bottom dialog for writing a comment on a video, or a reply to one comment when comment is
 * non-null. A single preference key holds the draft as "videoId_text". show() restores the draft
 * only when its prefix matches this video and records the resulting text as initialText.
 * onDismiss() writes the field back only if it differs from initialText. The send button is
 * enabled while the field is non-empty, input passes through CommentLengthFilter(100), and the
 * keyboard opens on show() and whenever the window regains focus while shown. The send request
 * itself is wired in the view binding class.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.comment.filter.CommentLengthFilter
import app.dialog.ComponentCallback2
import app.dialog.PreferenceStore
import app.agreement.http.LegacyHttpClient
import app.handler.KeyboardUtils
import app.http.banner.ServiceLazy
import app.net.api.QuestionApi
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.model.MSquareVideo

/**
 * 视频评论 编写弹框
 */
class VideoCommentSendDialog(component: ViewComponent, val video: MSquareVideo, val comment: MSquareComment?) : LocalDialogBase(component) {
    /**
     * Defaults to AccountService; markVipComment reads the current user through it.
     */
    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    @BindView
    lateinit var tvSend: TextView

    @BindView
    lateinit var etComment: EditText

    /**
     * The HTTP client is built on the first send, not when the dialog is created.
     */
    val httpClient: Lazy<LegacyHttpClient> = lazy { LegacyHttpClient(mComponent) }
    val questionService: ServiceLazy<QuestionApi> = ServiceLazy(QuestionApi::class.java, component)
    /**
     * Field text captured at the end of show(); onDismiss compares against it to decide whether to
     * save a draft.
     */
    var initialText: String = ""
    var videoId: String = ""

    /** Told of the text as it is typed and of a reply once it was sent (VideoCommentDialog). */
    var listener: Listener? = null

    /** Run once a comment or reply was sent (the notice list rebinds its row). */
    var callback: (() -> Unit)? = null

    interface Listener {
        fun addReply(comment: MSquareComment, reply: MSquareComment)
        fun onTextChanged(text: String?)
    }

    init {
        // Used both as the draft prefix and in the comments URL.
        videoId = video.id
        // -1 and -2 below are MATCH_PARENT width and WRAP_CONTENT height.
        setGravity(Gravity.BOTTOM)
        setSize(-1, -2)
        setFullscreen(true)
        setClickOutsideHide(true)
        setCancelable(true)
        setDim(0.5F)
        setWindowAnimator(R.style.NopAnim)
        setContentView(R.layout.dialog_square_comment_send)
    }

    /**
     * There is only one draft slot, so saving here replaces any draft for another video. For
     * example, videoId "42" with text "hi" stores "42_hi".
     */
    override fun onDismiss() {
        super.onDismiss()
        val inputText = etComment.text.toString()
        if (initialText != inputText) {
            PreferenceStore.putValue("sp_video_send_content_draft", "$videoId" + "_" + inputText)
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Untrimmed emptiness is checked here, so whitespace-only text enables the button;
                // the send handler trims it and rejects it.
                this@VideoCommentSendDialog.tvSend.isEnabled = !TextUtils.isEmpty(s)
                listener?.onTextChanged(s?.toString())
            }
        })
        // Only for replies whose target has userInfo; the hint names that user.
        comment
            ?.userInfo
            ?.let { etComment.hint = "回复@" + it.name }

        etComment.filters = arrayOf<InputFilter>(CommentLengthFilter(100, this))

        // Registered only when mComponent is non-null.
        mComponent?.addCallback(object : ComponentCallback2() {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                // The isShowing check keeps focus changes from opening the keyboard for a dialog
                // that is not on screen.
                if (hasFocus && isShowing) {
                    KeyboardUtils.showKeyboard(this@VideoCommentSendDialog.getContext(), etComment)
                }
            }
        })
    }

    override fun show() {
        super.show()
        KeyboardUtils.showKeyboard(context, etComment)
        val draft: String? = PreferenceStore.getValue("sp_video_send_content_draft", String::class.java)
        // The underscore in the prefix keeps video "4" from picking up draft "42_hi".
        if (!TextUtils.isEmpty(draft) && draft!!.startsWith("$videoId" + "_")) {
//      解析用户草稿
            val inputText = draft.subSequence(videoId.length + 1, draft.length)
            etComment.setText(inputText)
            etComment.setSelection(inputText.length)
        }
        // Set after the restore, so closing without edits does not rewrite the restored draft.
        initialText = etComment.text.toString()
    }

    companion object {
        @JvmStatic
        fun markVipComment(dialog: VideoCommentSendDialog, comment: MSquareComment) {
            dialog.accountApi.user.let { mUser ->
                if (comment.userId == mUser.id && mUser.isUserVip) {
                    comment.userInfo.isVip = 1
                }
            }
        }
    }
}
