/*
 * Shows a video's comments in a bottom sheet: it loads them page by page, lets the user post
 * comments or answers, and keeps the count in step with deletions and replies. bindArgs must run
 * before the sheet is used, because it sets squareVideo and the component that commentApi, the
 * adapter and questionApi all depend on. loadComments merges each server page with commentList,
 * which holds the comments added locally for the current video, and uses loadedIds to skip rows
 * already shown. Each insert or delete updates the adapter, commentTotal and the CommentListener
 * together, so the header count and the host stay in step.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DataKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.adapter.VideoCommentAdapter
import com.selvinor.SelneLio.track.PointEventHelper
import com.selvinor.SelneLio.track.VideoOperateType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.prilanor.android.utils.AppContextProvider
import app.draft.DraftStore
import app.gesture.ClickThrottle as ClickGuard
import app.coroutine.CoroutineLauncher
import com.prilanor.android.module.widget.EmptyStyle
import platform.base.common.module.service.comment.CommentApi
import app.net.api.QuestionApi
import app.login.state.LoginStateObserver as StateHost
import app.login.state.LoginStateListener as StateListener
import app.http.core.CacheConfig as CacheStrategies
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.utils.ScreenUtils
import app.comment.event.AnswerResultEvent as AnswerEvent
import shared.feature.event.CommentParams
import app.comment.event.CommentEvent as CommentPostedEvent
import platform.feature.main.discover.widget.comment.CommentLoadListener
import platform.feature.main.discover.widget.comment.InputClickListener
import platform.feature.main.discover.widget.comment.ReplyMoreCallback
import platform.feature.main.discover.widget.comment.SendCommentCallback
import platform.feature.main.track.ModuleNameResolver
import toolkit.kotlin.ext.bindComponent
import app.coroutine.job.catchError
import toolkit.kotlin.ext.registerSafely
import java.util.LinkedList

/**
 * 视频 评论弹窗
 */

class VideoCommentDialog : BottomSheetDialogFragment(),
    VideoCommentAdapter.CommentActionListener, VideoCommentSendDialog.Listener, StateListener {
    var component: ViewComponent? = null
    private var stateHost: StateHost? = null
    private var inputView: TextView? = null
    var sendView: TextView? = null
    private var commentNumView: TextView? = null
    var recyclerView: DpDragRefreshRecyclerView? = null
    private var stateView: StateView? = null
    private var bottomLayout: ConstraintLayout? = null
    private var sendLayout: LinearLayout? = null

    var adapter: VideoCommentAdapter? = null
    private var sendDialog: VideoCommentSendDialog? = null
    var commentTotal: Long = 0
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null

    @JvmField
    @Transient
    @AutoWired
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)

    @JvmField
    @Transient
    @AutoWired
    var loginAPI: LoginAPI = Componentization.get(LoginAPI::class.java)

    lateinit var squareVideo: MSquareVideo

    private var commentApi: CommentApi? = null
    private var nextSid: String = ""

    var needReload = false
    private var registered = false

    /**
     * Maps a top-level comment id to the reply id used as the cursor for its next "more replies"
     * page; onPause clears it.
     */
    val lastReplyIds = HashMap<String, String>()
    /**
     * Ids already passed to addNewComment, so a comment arriving both from the send callback and
     * from the event bus is inserted only once. onPause does not clear this set, unlike loadedIds.
     */
    private val addedIds = HashSet<String>()
    /**
     * Ids of the rows now in the adapter; loadComments skips any result whose id is here, so a
     * page that overlaps locally inserted rows adds no duplicates.
     */
    private val loadedIds: MutableList<String> = ArrayList()
    private val throttle = ClickGuard(500)
    /**
     * Locally added comments, kept per video id, so a first-page load for a video shows them above
     * the server results.
     */
    private val commentsByVideo = HashMap<String, LinkedList<MSquareComment>>()

    var listener: CommentListener? = null

    /**
     * Lets the host follow count changes as signed deltas, for example -3 when a comment with two
     * replies is deleted, and open a user's profile.
     */
    interface CommentListener {
        fun onCommentCountChanged(params: CommentParams)
        fun onUserClick(userId: String)
    }

    override fun onLoginStateChanged(loginChanged: Boolean, vipChanged: Boolean, coinChanged: Boolean) {
    }

    /**
     * On logout, closes the send dialog, the keyboard and this sheet; login and the other state
     * flags are ignored.
     */
    override fun onLoginChanged(logged: Boolean, vip: Boolean) {
        if (!logged) {
            if (sendDialog != null) sendDialog?.dismiss()
            KeyboardUtil.hideKeyboard(requireContext(), inputView)
            hideDialog()
        }
    }

    /**
     * Removes a deleted row. For a reply, its neighbours inherit the first or last flags that draw
     * the reply group, and the parent's replyCount drops by one. For a top-level comment, it and
     * the reply rows right below it go together. Example: a comment at position 3 with replies at
     * 4 and 5 and a plain comment at 6 gives j = 3, so position 3 is removed three times and the
     * count drops by 3.
     */
    override fun onCommentClick(comment: MSquareComment?) {
        var firstComment: MSquareComment
        if (comment!!.isReply) {
            val position = adapter!!.indexOfItem(comment)
            if (adapter?.dataSize!! > 0) {
                if (comment.isFirstDataReply && comment.isLastDataReply && (adapter!!.getItem(position) as MSquareComment).isReply) {
                    firstComment = adapter!!.getItem(position) as MSquareComment
                    firstComment.isFirstDataReply = true
                    adapter!!.notifyItemChanged(position)
                }

                // If the deleted reply opened the group and the next row is still a reply, that
                // next row becomes the group's first.
                if (comment.isFirstDataReply && !comment.isLastDataReply && position + 1 < adapter!!.itemCount && (adapter!!.getItem(
                        position + 1
                    ) as MSquareComment).isReply
                ) {
                    firstComment = adapter!!.getItem(position + 1) as MSquareComment
                    firstComment.isFirstDataReply = true
                    adapter!!.notifyItemChanged(position + 1)
                }

                // If the deleted reply closed the group and the row above is a reply, that row
                // becomes the group's last.
                if (comment.isLastDataReply && position > 0 && (adapter!!.getItem(position - 1) as MSquareComment).isReply) {
                    firstComment = adapter!!.getItem(position - 1) as MSquareComment
                    firstComment.isLastDataReply = true
                    adapter!!.notifyItemChanged(position - 1)
                }
            }
            adapter!!.removeItem(position)
            var index = 0
            // Finds the parent whose id matches the reply's commentId, so its reply count, and
            // with it any "more" label, is one smaller.
            for (j in adapter!!.getItems(false) as List<MSquareComment>) {
                if (j.id == comment.commentId) {
                    j.replyCount -= 1.toLong()
                    adapter!!.notifyItemChanged(index)
                    break
                }
                index++
            }
            loadedIds.remove(comment.id)
            listener?.onCommentCountChanged(CommentParams(squareVideo.id, -1))
            commentTotal -= 1.toLong()
            updateCommentCount()
        } else {
            // the comment itself plus the replies directly below it
            var j = 1
            val position = adapter!!.indexOfItem(comment)
            val dataSize: Int = adapter!!.dataSize
            var k: Int = position + 1
            // Counts the contiguous reply rows below the comment; they belong to it and must go
            // too.
            while (k < dataSize && (adapter!!.getItem(k) as MSquareComment).isReply) {
                ++j
                loadedIds.remove((adapter!!.getItem(k) as MSquareComment).id)
                ++k
            }
            k = 0
            // Every removal shifts the next row up, so the same position is removed j times.
            while (k < j) {
                adapter!!.removeItem(position)
                k++
            }
            val commentList = commentList
            val remove: MutableList<MSquareComment> =
                ArrayList()
            for (comment1 in commentList) {
                if (TextUtils.equals(
                        comment1.id,
                        comment.id
                    )
                ) {
                    remove.add(comment1)
                }
            }

            for (element in remove) {
                commentList.remove(element)
            }


            listener?.onCommentCountChanged(CommentParams(squareVideo.id, -j))
            commentTotal -= j.toLong()
            updateCommentCount()
        }
        // After 200 ms, once the removal has settled, a list that no longer fills the screen asks
        // for the next page, so deleting rows cannot leave it stuck without a scroll to trigger
        // loading.
        if (component != null) {
            component!!.handler?.postDelayed({
                if (!(recyclerView!!.originView as RecyclerViewWrapper).canScrollVertically(1)) {
                    recyclerView!!.tryLoadMore()
                }
            }, 200)
        }
    }

    /**
     * Inserts a new reply right below its parent, where it becomes the group's first row, then
     * bumps the count and tracks it. Example: parent at 2 with an old reply at 3: the new reply
     * goes to 3, the old one at 4 loses its first flag, and the new one is not last.
     */
    override fun addReply(comment: MSquareComment, reply: MSquareComment) {
        updateInputHint(null)
        // A sent reply consumes the saved draft for this video.
        if (draft != null) {
            DraftStore.remove("sp_video_send_content_draft")
        }
        reply.isReply = true
        val targetRef = adapter!!.indexOfItem(comment)
        var canUpdate = false
        // If a row follows the parent and it is not a reply, the new reply is the only one and so
        // also last; if no row follows, it is last as well.
        if (adapter!!.dataSize > targetRef + 1) {
            canUpdate = true
            //下一个非回复元素
            if (!((adapter!!.getItem(targetRef + 1)) as MSquareComment).isReply) {
                reply.isLastDataReply = true
            }
        } else {
            //下一个为空
            reply.isLastDataReply = true
        }
        if (canUpdate) {
            (adapter!!.getItem(targetRef + 1) as MSquareComment).isFirstDataReply = false
            adapter!!.notifyItemChanged(targetRef + 1)
        }
        adapter!!.insertItem(targetRef + 1, reply)
        loadedIds.add(reply.id)
        (adapter!!.getItem(targetRef + 1) as MSquareComment).isFirstDataReply = true
        listener?.onCommentCountChanged(CommentParams(squareVideo.id, 1))
        commentTotal += 1.toLong()
        updateCommentCount()
        ModuleNameResolver.trackComment(squareVideo, reply)
    }

    /**
     * Pages replies under a top-level comment, ten at a time, starting after the last reply
     * already fetched for it, or after the shown reply on the first request. The callback gets
     * this dialog, the comment id and the clicked row.
     */
    override fun onReplyMoreClick(comment: MSquareComment) {
        val commentId = comment.commentId
        var replyId = lastReplyIds[commentId]
        if (TextUtils.isEmpty(replyId)) {
            replyId = comment.id
        }
        component!!.showLoading("")
        commentApi!!.loadReplies(commentId, "10", replyId, ReplyMoreCallback(this, commentId, comment))
    }

    override fun onCommentLongClick(comment: MSquareComment?) {
        showSendDialog(comment)
    }

    override fun onUserClick(squareUserId: String) {
        listener?.onUserClick(squareUserId)
    }

    override fun onTextChanged(text: String?) {
        updateInputHint(text)
    }

    /**
     * Tracks a like or unlike based on the comment's isLike, which has already changed, then posts
     * that flag for the comment. A comment with an empty id sends nothing.
     */
    override fun onPraiseChanged(comment: MSquareComment?, position: Int) {
        ModuleNameResolver.trackVideoOperate(
            squareVideo,
            if (comment!!.isLike) VideoOperateType.COMMEN_LIKE else VideoOperateType.CANCEL_COMMEN_LIKE
        )
        val api = commentApi!!
        val commentId = comment.id
        if (!TextUtils.isEmpty(commentId)) {
            val params = HashMap<String, String>()
            params["isLike"] = comment.isLike.toString()
            val url = api.generateAPIUrl("timeline/" + commentId + "/comments/likes")
            api.engine.post(url, params, LikeCallback())
        }
    }

    /**
     * Fire-and-forget callback: success does nothing, and errors are left to the base class.
     */
    class LikeCallback : HttpClientBase.VoidCallback() {
        override fun onSuccess() {

        }
    }

    /**
     * Prepends a newly posted comment to the list and to commentList, scrolls to the top and
     * raises the count by one. track is false for comments arriving through the event bus.
     */
    fun addNewComment(comment: MSquareComment, track: Boolean) {
        if (addedIds.contains(comment.id)) {
            return
        }
        addedIds.add(comment.id)
        if (adapter != null) adapter!!.insertItem(0, comment)
        if (adapter != null) {
            loadedIds.add(comment.id)
        }
        commentList.addFirst(comment)
        if (recyclerView != null) (recyclerView!!.originView as RecyclerViewWrapper?)
            ?.scrollToPosition(0)
        listener?.onCommentCountChanged(CommentParams(squareVideo.id, 1))
        commentTotal += 1.toLong()
        updateCommentCount()
        if (track) ModuleNameResolver.trackComment(
            squareVideo,
            comment
        )
    }

    /**
     * Drafts are saved under one shared key as "<videoId>_<text>", so only a draft written for
     * this video is returned. Example: for video "42", a stored "42_hello" gives "hello", and a
     * draft for another video gives null.
     */
    private val draft: String?
        get() {
            val draft = DraftStore.get("sp_video_send_content_draft", String::class.java, "")
            val prefix = squareVideo.id + '_'
            if (draft!!.startsWith(prefix)) {
                return draft.substring(prefix.length)
            }
            return null
        }

    /**
     * Created on first use from the component, so component must be set by then.
     */
    private val questionApi: QuestionApi by lazy {
        val host = component!!
        DpHttp.getCommon(host, host.handler, QuestionApi::class.java)
    }

    /**
     * Returns this video's local list, creating and storing an empty one the first time.
     */
    val commentList: LinkedList<MSquareComment>
        get() {
            var commentList = commentsByVideo[squareVideo.id]
            if (commentList == null) {
                commentList = LinkedList()
                commentsByVideo[squareVideo.id] = commentList
            }
            return commentList
        }

    /**
     * Empty or null text shows the fixed placeholder in the hint color and disables send; any
     * other text is shown in the darker color and enables send.
     */
    private fun updateInputHint(text: String?) {
        if (text == null || text.isEmpty()) {
            inputView!!.text = "喜欢就要点赞，爱就要评论"
            sendView!!.isEnabled = false
            inputView!!.setTextColor(0xFFC2C2C2.toInt())
        } else {
            inputView!!.text = text
            sendView!!.isEnabled = true
            inputView!!.setTextColor(0xFF3E3E3E.toInt())
        }
    }

    /**
     * Dismisses first, then hides the keyboard using the root view.
     */
    fun hideDialog() {
        dismiss()
        KeyboardUtil.hideKeyboard(component!!.appContext, requireView())
    }

    /**
     * Null arguments keep the current values, so onViewCreated can call this with nulls to finish
     * the setup. commentApi is created once, as soon as a component is known. Event bus
     * registration happens only on the first call, and registered also gates refreshUi in
     * onResume.
     */
    fun bindArgs(component: ViewComponent?, squareVideo: MSquareVideo?) {
        if (null != squareVideo) {
            this.squareVideo = squareVideo
        }
        if (null != component) {
            this.component = component
        }
        if (null == commentApi && null != this.component) {
            commentApi = CommentApi(this.component!!)
        }
        if (registered) return
        registered = true
        EventBus.getDefault().registerSafely(this)
        val host = this.component
        if (host != null) {
            EventBus.getDefault().bindComponent(host)
        }
    }

    /**
     * A refresh resets the sid cursor, so the first page is requested again.
     */
    fun loadComments(refresh: Boolean) {
        if (refresh) {
            nextSid = ""
            recyclerView?.setLoadMoreEnable(true)
        }
        val refreshSid = nextSid
        // Checked before the request, because onSuccess overwrites nextSid.
        val isFirstPage = TextUtils.isEmpty(refreshSid)
        val callback = object : HttpClientBase.SidArrayCallback<MSquareComment>() {
            override fun onSuccess(sid: String, result: List<MSquareComment>, tips: String?) {
                nextSid = sid
                val commentList = commentList
                val temp = LinkedList<MSquareComment>()
                // Copies the local comments in their own order, since adding each one at index 0
                // while walking backwards keeps the order, so they lead the first page.
                if (isFirstPage && !commentList.isEmpty()) {
                    for (i in commentList.indices.reversed()) {
                        temp.add(0, commentList[i])
                    }
                }
                for (comment in result) {
                    if (loadedIds.contains(comment.id)) continue
                    temp.add(comment)
                    loadedIds.add(comment.id)
                    if (DataKits.isEmpty(comment.lastReplys)) {
                        continue
                    }
                    // Only the first of the latest replies is shown. Example: replyCount 4 gives a
                    // "more" row with replyMoreNum 3, and replyCount 1 marks the reply as the
                    // group's last.
                    val reply = comment.lastReplys!![0]
                    reply.isReply = true
                    reply.isFirstDataReply = true
                    val total = comment.replyCount
                    if (total > 1) {
                        reply.showReplyMore = true
                        reply.replyMoreNum = total - 1
                    } else {
                        reply.isLastDataReply = true
                    }
                    temp.add(reply)
                    loadedIds.add(reply.id)
                }
                // Drops repeated ids: each row keeps the position where its id first appeared,
                // with the later object in it.
                val mapdata = LinkedHashMap<String, MSquareComment>()
                for (data in temp) {
                    mapdata[data.id] = data
                }
                temp.clear()
                val set = mapdata.values
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    temp.add(value)
                }
                if (refresh) {
                    if (recyclerView != null) recyclerView!!.resetLoadState()
                    adapter!!.addItemsClear(temp)
                } else {
                    adapter!!.addAll(temp)
                }
                // An empty sid from the server means no more pages, so load more is turned off and
                // the footer says so.
                if (TextUtils.isEmpty(sid)) {
                    recyclerView?.setLoadMoreEnable(false)
                    recyclerView?.showNoMore()
                }
                if (recyclerView != null) {
                    recyclerView!!.setResultSize(recyclerView!!.pageSize)
                    recyclerView!!.completeLoad()
                    (recyclerView!!.originView as RecyclerViewWrapper).setEmptyVisible(adapter!!.isEmpty)
                }
            }

            override fun onError(e: ClientError): Boolean {
                recyclerView?.completeLoad()
                // The retry view is shown only when nothing is listed; it reloads from the first
                // page.
                if (adapter!!.isEmpty) {
                    stateView!!.setNetworkState(View.OnClickListener { loadComments(true) })
                }
                return super.onError(e)
            }
        }
        val api = commentApi!!
        val videoId = squareVideo.id
        // Pages hold 20 comments, the cache is bypassed, and an empty video id sends no request.
        if (!TextUtils.isEmpty(videoId)) {
            val url = api.generateAPIUrl("timeline/" + videoId + "/comments")
            val params = HashMap<String, String>()
            params["pageSize"] = "20"
            params["sid"] = refreshSid
            api.engine.get(CacheStrategies.of(CacheStrategy.Disable), url, params, callback)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateCommentCount() {
        if (commentNumView != null) {
            commentNumView!!.text =
                StringBuilder().append('共').append(if (commentTotal > 0) commentTotal else 0L)
                    .append("条评论").toString()
        }
    }

    /**
     * Replaces any open send dialog with one aimed at the given comment and reports back through
     * this class's listener methods; a video without an id does nothing.
     */
    fun showSendDialog(comment: MSquareComment?) {
        val videoId = squareVideo.id
        if (videoId.isNullOrEmpty())
            return
        if (sendDialog != null) sendDialog!!.dismiss()
        sendDialog = VideoCommentSendDialog(component!!, squareVideo, comment)
        sendDialog!!.listener = this
        sendDialog!!.show()
    }

    /**
     * Runs on every resume: with needReload it clears the list and loads from the first page,
     * otherwise it only redraws the current rows. Finally it reattaches the adapter and restores
     * this video's draft into the input.
     */
    private fun refreshUi() {
        updateCommentCount()
        if (null != adapter) {
            adapter!!.video = squareVideo
        }
        if (needReload) {
            needReload = false
            if (adapter != null) {
                adapter!!.clear()
            }
            loadComments(true)
        } else {
            if (adapter != null) adapter!!.notifyDataSetChanged()
        }
        recyclerView?.setAdapter(adapter)
        updateInputHint(draft)
    }

    /**
     * Posted comments arrive on the main thread, and only those whose shortVideoId matches this
     * video are added, untracked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addVideoComment(addEvent: CommentPostedEvent) {
        val videoId = squareVideo.id
        val shortVideoId = addEvent.comment.shortVideoId
        if (shortVideoId == videoId) {
            addNewComment(addEvent.comment, false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                if (window.attributes != null) {
                    window.attributes.windowAnimations =
                        R.style.dialog_animation
                }
            }
        }
    }

    /**
     * The listener added here is removed in onDismiss. A ViewComponent context is expected to be a
     * StateHost too.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ViewComponent) {
            component = context
            stateHost = context as StateHost
            stateHost!!.addStateListener(this)
        }
    }

    /**
     * Builds the sheet on the component's activity with the transparent bottom sheet style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else BottomSheetDialog(
            component!!.theActivity,
            R.style.TransparentBottomSheetStyle
        )
    }

    /**
     * The inflated view is kept across view recreations, so the list and its state survive a
     * reshow.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_square_comment, container, false)
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
            val parent = rootView!!.parent as ViewGroup
            parent.removeAllViews()
            container?.addView(rootView)
        }
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (stateHost != null) {
            stateHost!!.removeStateListener(this)
        }
    }


    /**
     * Clears the duplicate and cursor tracking so the reload from refreshUi on resume is not
     * filtered against rows that are about to be replaced.
     */
    override fun onPause() {
        super.onPause()
        loadedIds.clear()
        lastReplyIds.clear()
    }

    /**
     * Before bindArgs has run there is no video or API to load from.
     */
    override fun onResume() {
        super.onResume()
        if (registered) refreshUi()
    }

    /**
     * Fixes the sheet at 0.6969697 of the screen height and sets the same peek height, so it opens
     * fully expanded. The behavior is read in a post, after the view is attached to its
     * CoordinatorLayout parent. The dim flag is set with zero dim amount.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val height = (ScreenUtils.getScreenSize(requireContext()).height * 0.6969697f).toInt()
        if (dialog != null) {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)
            val params = bottomSheet.layoutParams
            params.height = height
        }
        val view = view
        view!!.post {
            val parent = view.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            behavior = params.behavior as BottomSheetBehavior<*>
            behavior?.peekHeight = height
            parent.setBackgroundColor(Color.TRANSPARENT)
        }
        val window = dialog!!.window
        val windowParams = window!!.attributes
        windowParams.dimAmount = 0.0f
        windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentNumView = view.findViewById(R.id.tv_comment_num)
        recyclerView = view.findViewById(R.id.rv_comment)
        inputView = view.findViewById(R.id.tv_input_comment)
        sendView = view.findViewById(R.id.tv_send)
        bottomLayout = view.findViewById(R.id.cl_bottom_layout)
        sendLayout = view.findViewById(R.id.ll_send)
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            hideDialog()
        }
        // Disables send until the request ends so a double tap cannot post twice. For a simple
        // question that has no answer yet, the text is submitted as an answer, an AnswerEvent is
        // posted and the sheet closes; every other case posts a normal comment.
        sendView!!.setOnClickListener {
            val content: String = inputView!!.text.toString()
            if (!TextUtils.isEmpty(content)) {
                sendView!!.isEnabled = false
                val videoId = squareVideo.id
                if (videoId != null) {
                    //问答
                    val question = squareVideo.question
                    var isSimpleVideo = false;
                    if (question != null) {
                        isSimpleVideo = question.isSimpleQuestion && !question.hasAnswer
                        if (isSimpleVideo) {
                            component?.let {
                                CoroutineLauncher.launch(it) {
                                    val ret = questionApi.submitQuestionComment(squareVideo.id, content)
                                    component?.hideLoading()
                                    EventBus.getDefault().post(AnswerEvent(ret))
                                    PointEventHelper.postAnswerDuration(content, squareVideo.question.id)
                                    updateInputHint(null)
                                    dismiss()
                                }
                                    .catchError { e ->
                                        if (e is ClientError) {
                                            component?.showToast(e.prettyMsg)
                                        }
                                        component?.hideLoading()
                                        sendView?.isEnabled = true
                                    }
                            }
                        }
                    }
                    if (!isSimpleVideo) {
                        component?.showLoading("")
                        commentApi?.postComment(
                            videoId,
                            content, SendCommentCallback(this, content)
                        )
                    }
                }
            }
        }
        // Passes nulls so the existing fields are kept and only the API and event registration are
        // completed.
        bindArgs(null, null)
        inputView!!.setOnClickListener(InputClickListener(this))
        bottomLayout!!.setOnClickListener(null)
        sendLayout!!.setOnClickListener(null)
        // The adapter and list setup happen once; a reshow keeps both, because the root view is
        // kept too.
        if (adapter == null) {
            adapter = VideoCommentAdapter(component!!)
            adapter!!.listener = this
            if (recyclerView != null) {
                (recyclerView!!.originView as RecyclerViewWrapper).setBackgroundColor(Color.TRANSPARENT)
                recyclerView!!.setLoadMoreEnable(true)
                recyclerView!!.setBackgroundColor(Color.TRANSPARENT)
                recyclerView!!.setAdapter(adapter)
                recyclerView!!.setLoadingView(LoadingView(recyclerView!!.context, null))
                stateView = StateView(
                    (component as ViewComponent).appContext, null)
                recyclerView!!.setStateView(stateView)
                val emptyStyle = EmptyStyle()
                emptyStyle.iconRes = R.mipmap.ic_empty_comment
                emptyStyle.text = AppContextProvider.getString(component, R.string.video_empty_comment)
                recyclerView!!.setEmptyView(
                    EmptyView(component!!.theActivity, emptyStyle))
                recyclerView!!.setOnLoadListener(CommentLoadListener(this))
                recyclerView!!.setFooterTexts(null, "- 没有更多评论 -", null)
            }
        }
        refreshUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
