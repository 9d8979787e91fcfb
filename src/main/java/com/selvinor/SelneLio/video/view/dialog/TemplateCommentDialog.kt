/*
 * Shows a bottom sheet listing one topic's comments and replies, where the user can post, reply,
 * like, copy, delete or report them, and keeps the topic's comment count in step. The caller sets
 * topic, and optionally position and onCommentCountChanged, before showing. onViewCreated wires up
 * the list and the input, and loadList pages comments from the comment API using the sid cursor.
 * Each user action first goes through checkLoginThen, runs its network call in
 * component.launchTask, and then updates the adapter and the models in place. The root view and
 * the send dialog outlive a single showing, so the text watcher is added in onViewCreated and
 * removed in onDestroyView.
 */
package com.selvinor.SelneLio.video.view.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.module.widget.CommonBottomItemDialog
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.BaseComment
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.topic.TopicComment
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.ReportScene
import com.selvinor.SelneLio.module.report.ReportType
import com.selvinor.SelneLio.module.report.ui.ReportModule
import com.selvinor.SelneLio.track.VideoOperateType
import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.onError
import platform.feature.main.track.ModuleNameResolver
import com.selvinor.SelneLio.track.ReportEventHelper
import app.util.AppUtils
import app.template.comment.CommentDraftWatcher
import app.base.dialog.action.DialogDismissPolicy as ConfirmDialogListener
import app.dialog.BaseDialog
import app.draft.DraftStore
import app.coroutine.launchTask
import com.prilanor.android.componentization.LazyApi
import app.net.api.TopicApi as CommentApi
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.utils.ScreenUtils
import kotlinx.android.synthetic.main.dialog_template_comment.*

class TemplateCommentDialog(private val component: ViewComponent) : BottomSheetDialogFragment() {

    private lateinit var rootView: View
    var topic: MTopic? = null
    var position: Int? = null
    // Paging cursor sent to getComments; see loadList for how it advances and resets.
    private var sid: String = ""
    // Number of comments requested per page.
    private var pageSize: Int = 20
    // One send dialog is reused for top-level comments and for replies; each opener overwrites its
    // prompt, pendingTag, onSend and onTextChange before showing it.
    private val sendDialog = TemplateCommentSendDialog(component)
    // Kept so onDestroyView can detach the same watcher instance that onViewCreated attached.
    private var textWatcher: TextWatcher? = null

    // Called with the topic's new total after every count change made by updateCommentCount.
    var onCommentCountChanged: ((count: Long) -> Unit)? = null

    @AutoWired
    @Transient
    private val accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @AutoWired
    @Transient
    private val loginApi: LoginAPI = Componentization.get(LoginAPI::class.java)

    // Resolves the comment API lazily against the component and its handler; api below reads it on
    // each use.
    private val apiLazy: LazyApi<CommentApi> =
        LazyApi(component, component.handler, CommentApi::class.java)

    private val api get() = apiLazy.value

    // Created on first access with no locking, so it must only be touched from the main thread.
    // Its click, long-click, like and more-reply callbacks are routed to this dialog's handlers.
    private val adapter: TemplateCommentAdapter by lazy(LazyThreadSafetyMode.NONE) {
        TemplateCommentAdapter(component).apply {
            moreReplyListener =
                TemplateCommentAdapter.OnCommentActionListener(this@TemplateCommentDialog::onMoreReplyClicked)
            replyLongClickListener =
                TemplateCommentAdapter.OnCommentActionListener(this@TemplateCommentDialog::onCommentReplyLongClicked)
            likeListener =
                TemplateCommentAdapter.OnCommentActionListener(this@TemplateCommentDialog::onLikeClicked)
            addOnItemClickListener(this@TemplateCommentDialog::onCommentItemClicked)
            addOnItemLongClickListener(this@TemplateCommentDialog::onCommentItemLongClicked)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(component.theActivity, R.style.TransparentBottomSheetStyle)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 根布局只创建一次，再次显示时复用
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.dialog_template_comment, container, false)
        }
        // The reused root view is placed into the new container here, which is why onDestroyView
        // must detach it.
        container?.addView(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (rootView.parent as ViewGroup).removeView(rootView)
        // tvComment lives on in the reused root view, so a watcher left attached would stack with
        // the one added on the next onViewCreated.
        tvComment.removeTextChangedListener(textWatcher)
    }

    override fun onStart() {
        // Sizes the sheet to a fixed fraction of the screen height and opens it fully expanded.
        // For example, a 1000 px screen gives a 696 px sheet, because toInt truncates 696.97.
        super.onStart()
        (dialog as BottomSheetDialog).let {
            val bottomSheetLayout =
                it.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheetLayout != null) {
                (bottomSheetLayout.layoutParams as CoordinatorLayout.LayoutParams).height =
                    (ScreenUtils.getScreenSize(requireContext()).height * 0.6969697f).toInt()
                BottomSheetBehavior.from(bottomSheetLayout).apply { state = BottomSheetBehavior.STATE_EXPANDED }
            }
        }
    }

    // Besides toggling the button, it dims it to half opacity while disabled so the state is
    // visible.
    fun setSendEnabled(enable: Boolean) {
        btnSend.isEnabled = enable
        btnSend.alpha = if (btnSend.isEnabled) 1f else 0.5f
    }

    // Clears both the inline field and the send dialog's editor, because each mirrors the other;
    // edtComment may be null if the send dialog has no view yet.
    private fun resetInput() {
        tvComment.text = ""
        sendDialog.edtComment?.setText("")
    }

    // Guards against posting twice: it is set before the request and cleared on both success and
    // error.
    private var commenting = false
    private fun commentTemplate(content: String) {
        topic?.let { template ->
            if (!template.id.isNullOrEmpty() && template.userId != null && !commenting) {
                setSendEnabled(false)
                commenting = true
                val task = component.launchTask {
                    val comment = api.comment(template.id, content)
                    // The returned comment's VIP flag is overwritten with the current user's so
                    // the new row renders like the rest.
                    comment.userInfo.isVip = accountApi.user.isVip.toInt()
                    // The new comment goes to the top of the list, so the list is scrolled to
                    // position 0 and the count rises by one.
                    adapter.insertItem(0, comment)
                    resetInput()
                    commenting = false
                    (rvComment.originView as RecyclerViewWrapper).scrollToPosition(0)
                    updateCommentCount(1)
                    sendDialog.dismiss()
                    ModuleNameResolver.trackComment(template, comment)
                }
                // On failure the button is re-enabled and the guard cleared so the user can retry;
                // the typed text is left as it was.
                task.onError {
                    component.showToast("网络异常，请稍后再试")
                    setSendEnabled(true)
                    commenting = false
                }
            }
        }
    }

    // Runs action right away when logged in. Otherwise it opens login, and only on success does it
    // clear the list, reset the cursor and reload from the first page before running action. A
    // cancelled or failed login drops the action.
    private fun checkLoginThen(action: () -> Unit) {
        if (!accountApi.isLogin) {
            loginApi.login(component, null, null, object : ValueCallback<Boolean> {
                override fun onComplete(b: Boolean) {
                    if (b) {
                        adapter.clear()
                        sid = ""
                        loadList()
                        action.invoke()
                    }
                }
            })
        } else action.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvComment.setAdapter(adapter)
        rvComment.setStateView(StateView(rvComment.context, null).apply {
            setTopPercent(0f)
            // Retrying from the network-error state reloads the next page with the current cursor.
            setNetworkState { loadList() }
        })
        (rvComment.originView as RecyclerViewWrapper).setEmptyVisible(adapter.isEmpty())
        rvComment.setEmptyView(EmptyView(rvComment.context, null as AttributeSet?).apply {
            emptyStyle.run {
                topPercent = 0f
                iconRes = R.mipmap.ic_empty_comment
                text = "快来评论互动抢前排~"
            }
        })
        rvComment.setLoadMoreEnable(true)
        // Each load-more request fetches the page after the current sid.
        rvComment.setOnLoadListener { loadList() }
        // A zero change only redraws the count label and clamps it to the list size.
        updateCommentCount(0)

        tvComment.setOnClickListener(this::onCommentClicked)
        btnClose.setOnClickListener {
            dismiss()
        }
        // Send starts disabled; the watcher attached below decides when it becomes enabled.
        setSendEnabled(false)
        btnSend.setOnClickListener {
            checkLoginThen {
                commentTemplate(tvComment.text.toString())
            }
        }
        val id = topic?.id
        // The watcher enables send and keeps the typed text as the topic's draft.
        val watcher = CommentDraftWatcher(this, id)
        tvComment.addTextChangedListener(watcher)
        textWatcher = watcher
        // The saved draft is restored only for a topic with a non-empty id. Setting it after the
        // watcher is attached lets the watcher react to the restored text.
        if (!topic?.id.isNullOrEmpty()) {
            tvComment.setText(DraftStore.get(
                "CommentDialog_DRAFT_$id", String::class.java, ""
            ))
        }
    }

    // Fetches the replies that follow the last one shown, asking for as many as the view holder
    // reports remaining. It appends them, marks the comment as expanded and redraws its replies.
    // lastReplys must not be empty, since last() throws otherwise.
    private fun onMoreReplyClicked(vh: TemplateCommentAdapter.ViewHolder, comment: TopicComment) =
        checkLoginThen {
            component.launchTask {
                val result = api.getReplyComments(
                    comment.id,
                    comment.lastReplys.last().id,
                    vh.getRemainingReplyCount(comment)
                )
                comment.lastReplys.addAll(result.data)
                vh.adapter.repliesExpanded.put((vh.item as TopicComment).id, true)
                vh.refreshReplyList()
            }
        }

    private fun onCommentReplyLongClicked(
        vh: TemplateCommentAdapter.ViewHolder,
        reply: BaseComment
    ) = checkLoginThen {
        // The delete option is offered to the topic's owner or to the reply's author; everyone
        // else gets report instead.
        val isDelete = topic?.userId?.id == accountApi.user.id || reply.userId == accountApi.user.id
        val itemDialog = CommonBottomItemDialog(component)
        itemDialog.addItem("复制") { dialog: CommonBottomItemDialog ->
            KeyboardUtil.copyToClipboard(requireContext(), reply.content)
            component.showToast("复制文本成功")
            dialog.dismiss()
        }
        itemDialog.addItem(if (isDelete) "删除" else "举报") { dialog: CommonBottomItemDialog ->
            if (isDelete) {
                val item = vh.item as TopicComment
                val alertDialog = CommonAlertDialog.createFull(
                    component,
                    "确认要删除这条评论？", null,
                    "删除",
                    "取消"
                )
                alertDialog.listener = object : ConfirmDialogListener() {
                    override fun onConfirm(base: BaseDialog) {
                        base.dismiss()
                        component.launchTask {
                            // Example: a comment shows only reply A and has replyCount 3. Reply B
                            // is fetched first, so lastReplys becomes [A, B]; after A is deleted
                            // it is [B] and replyCount is 2.
                            if (item.lastReplys.size == 1) {
                                // 仅剩一条回复时，先补取其后的一条回复
                                item.lastReplys.run {
                                    addAll(
                                        api.getReplyComments(
                                            item.id,
                                            item.lastReplys.last().id,
                                            1
                                        ).data
                                    )
                                }
                            }
                            api.deleteReplyComment(reply.id)
                            item.replyCount -= 1
                            // Removes only the first cached reply whose id matches the deleted
                            // one, then redraws that comment's replies.
                            val iterator = (vh.item as TopicComment).lastReplys.iterator()
                            while (iterator.hasNext()) {
                                if (reply.id == iterator.next().id) {
                                    iterator.remove()
                                    break
                                }
                            }
                            vh.refreshReplyList()
                            updateCommentCount(-1L)
                            component.showToast("删除成功")
                        }
                    }
                }
                alertDialog.show()
            } else {
                val entity = ReportEntity(
                    ReportType.VIDEO_REPLY,
                    ReportScene.TEMPLATE,
                    reply.id
                )
                val intent = Intent(component.theActivity, ReportModule::class.java)
                intent.putExtra("entity", entity)
                // 按举报场景的序号记录埋点
                when (entity.scene.ordinal) {
                    0 -> ReportEventHelper.trackReportOpen(component, true)
                    1 -> ReportEventHelper.trackReportEnter(component, true)
                    2 -> ReportEventHelper.trackReportShow(component, true)
                    3 -> ReportEventHelper.trackReportStart(component, true)
                    5 -> ReportEventHelper.trackReportComment(component, true)
                }
                // The report screen receives the entity through the "entity" extra.
                Navigation.startActivityByIntent<java.io.Serializable>(component, intent, null)
            }
            dialog.dismiss()
        }
        itemDialog.show()
    }


    private fun onLikeClicked(
        vh: TemplateCommentAdapter.ViewHolder,
        comment: TopicComment
    ) {
        checkLoginThen {
            component.launchTask {
                // Asks the server for the opposite of the current like state. The local flag and
                // count change only if they still differ from the requested state, so a repeated
                // result is not counted twice. Example: unliked with 10 likes becomes liked with
                // 11.
                val isLike = !comment.isLiked
                api.commentLike(comment.id, isLike)
                if (comment.isLiked != isLike) {
                    comment.isLiked = isLike
                    comment.likesCount += when {
                        comment.isLiked -> 1
                        else -> -1
                    }
                }

                vh.updateLikeState(comment.isLiked, true)
                // position defaults to -1 when the caller did not set it.
                ModuleNameResolver.trackOperate(
                    topic!!, position ?: -1,
                    when (comment.isLiked) {
                        true -> VideoOperateType.COMMEN_LIKE
                        else -> VideoOperateType.CANCEL_COMMEN_LIKE
                    }
                )
            }
        }
    }

    private fun onCommentClicked(view: View) {
        view as TextView
        checkLoginThen {
            // The send dialog shows the inline field's hint as its prompt and takes the inline
            // field's current text as pendingTag; whatever it types is mirrored back into
            // tvComment.
            sendDialog.commentText = view.hint.toString()
            sendDialog.pendingTag = view.text.toString()
            // Sending from here posts a top-level comment through commentTemplate, so it shares
            // that method's in-flight guard.
            sendDialog.onSend = this::commentTemplate
            sendDialog.onTextChange = {
                tvComment.text = it
            }

            sendDialog.show()
        }
    }

    private fun onCommentItemClicked(
        comment: TopicComment,
        index: Int
    ) = checkLoginThen {
        // Opens the shared send dialog as a reply to this comment, prompting with the author's
        // name.
        sendDialog.commentText = "回复@${comment.userInfo.name}"
        sendDialog.pendingTag = tvComment.text.toString()
        // Unlike commentTemplate, this path has no in-flight guard and no error handler. On
        // success the reply goes to the front of the comment's cached replies, replyCount and the
        // topic count each rise by one, and only the row at index is redrawn.
        sendDialog.onSend = { content: String ->
            checkLoginThen {
                component.launchTask {
                    val reply = api.replyComment(comment.id, content)
                    reply.userInfo.isVip = accountApi.user.isVip.toInt()
                    comment.lastReplys.add(0, reply)
                    comment.replyCount += 1
                    adapter.notifyItemChanged(index)
                    resetInput()
                    updateCommentCount(1)
                    sendDialog.dismiss()
                    ModuleNameResolver.trackComment(topic!!, reply)
                }
            }
        }

        sendDialog.onTextChange = {
            tvComment.text = it
        }
        sendDialog.show()
    }

    private fun onCommentItemLongClicked(comment: TopicComment, index: Int): Boolean {
        checkLoginThen {
            // The delete option is offered to the topic owner or to the comment's author; everyone
            // else gets report instead.
            val isDelete = topic?.userId?.id == accountApi.user.id || comment.userId == accountApi.user.id
            val itemDialog = CommonBottomItemDialog(component)
            itemDialog.addItem("复制") { dialog: CommonBottomItemDialog ->
                KeyboardUtil.copyToClipboard(requireContext(), comment.content)
                component.showToast("复制文本成功")
                dialog.dismiss()
            }
            itemDialog.addItem(if (isDelete) "删除" else "举报") { dialog: CommonBottomItemDialog ->
                if (isDelete) {
                    val alertDialog = CommonAlertDialog.createFull(
                        component,
                        when (comment.replyCount > 0L) {
                            true -> "删除后，评论下的回复也会被删除，是否确认？"
                            else -> "确认要删除这条评论？"
                        }, null,
                        "删除",
                        "取消"
                    )
                    alertDialog.listener = object : ConfirmDialogListener() {
                        override fun onConfirm(base: BaseDialog) {
                            base.dismiss()
                            component.launchTask {
                                api.deleteComment(comment.id)
                                adapter.remove(comment)
                                // The comment's replies leave the total with it. Example: a
                                // comment with 3 replies lowers the count by 4, which
                                // updateCommentCount then clamps to the list size.
                                updateCommentCount(-(1L + comment.replyCount))
                                component.showToast("删除成功")
                            }
                        }
                    }
                    alertDialog.show()
                } else {
                    val entity = ReportEntity(
                        ReportType.VIDEO_COMMENT,
                        ReportScene.TEMPLATE,
                        comment.id
                    )
                    val intent = Intent(component.theActivity, ReportModule::class.java)
                    intent.putExtra("entity", entity)
                    // 按举报场景的序号记录埋点
                    when (entity.scene.ordinal) {
                        0 -> ReportEventHelper.trackReportOpen(component, true)
                        1 -> ReportEventHelper.trackReportEnter(component, true)
                        2 -> ReportEventHelper.trackReportShow(component, true)
                        3 -> ReportEventHelper.trackReportStart(component, true)
                        5 -> ReportEventHelper.trackReportComment(component, true)
                    }
                    Navigation.startActivityByIntent<java.io.Serializable>(component, intent, null)
                }
                dialog.dismiss()
            }
            itemDialog.show()
        }
        // Returns true whether or not the user is logged in, so the long press is always consumed.
        return true
    }

    // sid is the paging cursor. It starts empty, is reset to empty before a full reload, and is
    // replaced by each response, so every other call fetches the page after the last one loaded.
    private fun loadList(onLoadSuccess: (() -> Unit)? = null) {
        // Does nothing while topic is null. A null topic id is sent as an empty string.
        topic?.let { template ->
            adapter.currentUserId = template.userId?.id ?: ""
            component
                .launchTask {
                    val result = api.getComments(
                        template.id ?: "",
                        sid,
                        pageSize
                    )
                    sid = result.sid
                    // Hands the page and the new cursor to the shared helper that fills the list
                    // and updates its paging state.
                    AppUtils.setListData(rvComment, false, sid, result.data)
                    onLoadSuccess?.invoke()
                }
                .onError {
                    // On failure the refresh/load indicator is stopped through the shared helper.
                    AppUtils.finishRefresh(rvComment, true, 0)
                }
        }
    }

    // Reloads from the first page, then scrolls to the top and re-clamps the count label once the
    // page arrives. It returns this dialog so calls can be chained.
    fun resetData() = apply {
        adapter.clear()
        sid = ""
        loadList {
            (rvComment.originView as RecyclerViewWrapper).scrollToPosition(0)
            updateCommentCount(0)
        }
    }

    // Adds changeSize to topic.commentCount, but never lets it fall below the number of items in
    // the adapter. Example: a count of 3 with 5 items shown becomes 5. It does nothing while topic
    // is null.
    private fun updateCommentCount(changeSize: Long) {
        topic?.run {
            commentCount += changeSize
            if (commentCount < adapter.listSize()) commentCount = adapter.listSize().toLong()
            tvCommentNum.text = "共${commentCount}条评论"
            // Reports the updated total to the listener after the label shows it.
            onCommentCountChanged?.invoke(commentCount)
        }
    }
}
