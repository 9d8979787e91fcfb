/*
 * Binds a list of TopicComment rows, each showing the commenter's avatar, name, VIP and author
 * badges, like count and like animation, the comment text followed by a relative time, and an
 * inline list of the latest replies with a more-replies button. TemplateCommentAdapter creates one
 * ViewHolder per row and holds what all rows share: the current user id for author badges, the
 * like, more-reply and reply-long-click callbacks, a lazily created image loader and a map of
 * which comments have expanded replies. ViewHolder_ViewBinding fills the holder's view fields and
 * wires its clicks. Name and avatar clicks go through a light-click check to onUserInfoClicked,
 * while the like and more-reply buttons call the adapter's listeners directly. bindItem fills a
 * row and ends by calling refreshReplyList, which rebuilds the reply views from the item's
 * lastReplys; updateLikeState can also be called alone to switch the like icon with or without
 * animation.
 */
package com.selvinor.SelneLio.video.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import widget.click.BindingAction
import widget.click.BindingCheck
import widget.click.BindingClickListener
import widget.click.BindingInvocation
import widget.click.BindingUtils
import butterknife.BindView
import butterknife.OnClick
import butterknife.Unbinder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.common.R as CommonR
import com.prilanor.android.module.common.helper.UrlFormatParser
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.BaseComment
import com.selvinor.SelneLio.model.topic.TopicComment
import com.selvinor.SelneLio.service.CommonService
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import app.util.toPx
import app.time.TimeFormatter
import app.social.nav.PageNavigator
import app.video.template.ContentClickListener
import app.video.template.EmptyClickListener
import app.video.template.ItemLongClickListener
import app.video.template.NoOpClickListener
import app.video.template.ReplyLongClickListener
import app.video.template.ViewHolderActionClickListener
import app.video.template.ViewHolderActionClickListenerAlt
import app.video.detail.binder.ItemBinder
import app.video.detail.span.ClickableTextSpan
import app.video.detail.span.ImageClickSpan
import app.video.detail.span.LinkTouchMethod
import app.video.detail.span.UserNameSpan
import kotlin.LazyThreadSafetyMode

/**
 * Every row uses the same layout and holder type. Rows read the adapter's fields below only while
 * binding, so a change to currentUserId or repliesExpanded shows only after the affected rows are
 * bound again.
 */
class TemplateCommentAdapter(
    val component: ViewComponent
) : BaseListAdapter<TopicComment, TemplateCommentAdapter.ViewHolder>(component) {
    /** A click on a part of a row (like, more replies, reply long click) with the row's holder. */
    fun interface OnCommentActionListener<T> : ItemBinder<ViewHolder, T>

    /**
     * Defaults to CommonService, and onUserInfoClicked goes through whichever instance is set
     * here.
     */
    @AutoWired
    @Transient
    var commonApi: CommonAPI = CommonService
    /**
     * Compared with each commenter's and each replier's user id to decide whether the author badge
     * is shown.
     */
    var currentUserId: String = ""

    /**
     * One instance serves every row: the user-name span in each reply opens that replier's
     * personal page through it.
     */
    val replyTracker = PageNavigator()
    /**
     * Called from the like button with the row's holder and its current item; while it is null, a
     * tap on the like button does nothing.
     */
    var likeListener: OnCommentActionListener<TopicComment>? = null
    /**
     * Called from the more-replies button with the holder, so the listener can call
     * refreshReplyList after changing the item's replies.
     */
    var moreReplyListener: OnCommentActionListener<TopicComment>? = null
    var replyLongClickListener: OnCommentActionListener<BaseComment>? = null
    /**
     * Created on the first bind that asks for it, then reused by every row; NONE mode adds no
     * locking, so that first access should stay on the main thread.
     */
    val glideLoader by lazy(LazyThreadSafetyMode.NONE) {
        ImageLoader2.with(component)
    }
    /**
     * Maps comment id to an expanded flag. Only an explicit true switches the more-replies label
     * to the fixed text, so a missing key counts as collapsed.
     */
    val repliesExpanded = hashMapOf<String, Boolean>()

    override fun onBindLayout(viewType: Int): Int = R.layout.item_template_comment

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder = ViewHolder(this, view)

    /**
     * Wraps a plain lambda so it fits the inherited itemLongClickListeners list; the wrapper
     * returns whatever the lambda returns.
     */
    fun addOnItemLongClickListener(listener: (TopicComment, Int) -> Boolean) {
        itemLongClickListeners.add(app.recycler.adapter.ItemLongClickListener<TopicComment> { item, position ->
            listener(item as TopicComment, position)
        })
    }

    /**
     * Holds one comment row. The bound item comes from LocalRvHolderBase, and the view fields are
     * assigned by ViewHolder_ViewBinding.
     */
    class ViewHolder(val adapter: TemplateCommentAdapter, itemView: View) :
        LocalRvHolderBase<TopicComment>(itemView,
            adapter.component) {
        @BindView
        lateinit var lavLike: LocalLottieAnimationView
        @BindView
        lateinit var ivPortrait: ImageView
        @BindView
        lateinit var ivPortraitForeground: ImageView
        @BindView
        lateinit var ivLabelVip: ImageView
        @BindView
        lateinit var ivLabelAuthor: ImageView
        @BindView
        lateinit var tvName: TextView
        @BindView
        lateinit var tvContent: TextView
        @BindView
        lateinit var tvLikesCount: TextView
        /**
         * Holds one TextView per reply; refreshReplyList adds btnMoreReply back into it as the
         * last child.
         */
        @BindView
        lateinit var layoutReply: LinearLayout
        @BindView
        lateinit var btnMoreReply: View
        @BindView
        lateinit var tvMoreReply: TextView

        /**
         * Shared by the timestamps of the comment and its replies and by the colon after each
         * reply's name.
         */
        val timeColor = Color.parseColor("#FF999999")

        // This runs in the constructor, so tvContent must already be bound by then; reading an
        // unset lateinit property throws.
        init {
            tvContent.movementMethod = LinkTouchMethod()
        }

        /**
         * Remaining replies, capped at 10. With replyCount 25 and 3 loaded, min(10, 22) gives 10;
         * with replyCount 5 and 3 loaded it gives 2.
         */
        fun getRemainingReplyCount(item: TopicComment): Int {
            return minOf(10L, item.replyCount - item.lastReplys.size).toInt()
        }

        /**
         * Bound to both the name and the avatar; when the comment has no userInfo, an empty user
         * id is passed on.
         */
        @OnClick
        fun onUserInfoClicked() {
            adapter.commonApi.forwardPersonalPage(component, item.userInfo?.userId ?: "")
        }

        /**
         * Holders are reused, so every visibility and listener is set on each bind, both on and
         * off, and nothing carries over from the previous item.
         */
        override fun bindItem(item: TopicComment, position: Int) {
            // 用户
            tvName.text = item.userInfo?.name
            val portraitRequest = adapter.glideLoader.load(ivPortrait, item.userInfo?.avatarUrl, 0, 0)
            portraitRequest.build()
            portraitRequest.submit()
            // The avatar overlay and ivLabelVip both follow isUserVip, and a missing userInfo
            // hides both.
            ivPortraitForeground.visibility =
                if ((item.userInfo?.isUserVip()) == true) View.VISIBLE else View.GONE

            // 点赞
            tvLikesCount.text = when {
                (item.likesCount <= 0) -> ""
                else -> ViewUtils.formatCount(item.likesCount)
            }
            // anim is false here, so a rebound or recycled row shows the final liked frame at once
            // instead of replaying the animation.
            updateLikeState(item.isLiked, false)

            // 标签
            ivLabelAuthor.visibility =
                if (adapter.currentUserId == item.userInfo?.userId) View.VISIBLE else View.GONE
            ivLabelVip.visibility =
                if (item.userInfo?.isUserVip() ?: false) View.VISIBLE else View.GONE
            // Set again on each bind, and given this holder rather than an item.
            ivLabelVip.setOnClickListener(ViewHolderActionClickListenerAlt(this))

            // 评论内容
            val stringContentBuilder = SpannableStringBuilder()
            // The body becomes the content with links made clickable and marked by the link icon,
            // then a space and the relative time.
            val stringContent = UrlFormatParser.toClickableText(
                item.content,
                CommonR.drawable.ic_url_link
            )
            stringContentBuilder.append(stringContent)
            val stringTime = SpannableString(" ${TimeFormatter.formatRelativeTime(item.createdAt)}")
            // The time span covers its whole text, leading space included. It uses timeColor for
            // both colour arguments, a size of 14 converted by toPx, and a listener from
            // EmptyClickListener.
            stringTime.setSpan(ClickableTextSpan(
                timeColor,
                timeColor,
                14.toPx(),
                EmptyClickListener.instance
            ), 0, stringTime.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            stringContentBuilder.append(stringTime)
            tvContent.text = stringContentBuilder
            // Tap and long press on the body both go to holder-based listeners; link spans inside
            // it are reached through the LinkTouchMethod set in init.
            tvContent.setOnClickListener(ContentClickListener(this))
            tvContent.setOnLongClickListener(ItemLongClickListener(this))

            // Must come after the fields above, since refreshReplyList reads this.item again
            // rather than taking it as a parameter.
            refreshReplyList()
        }

        @SuppressLint("ClickableViewAccessibility")
        fun refreshReplyList() {
            // Reads the bound item, so this can also be called alone, after a listener changes
            // lastReplys or repliesExpanded, to redraw the replies.
            val item = this.item

            // Shown while fewer replies are loaded than replyCount: 3 of 5 shows the button, 5 of
            // 5 hides it.
            btnMoreReply.visibility =
                if (item.lastReplys.size < item.replyCount) View.VISIBLE else View.GONE

            // Clears the reply views left by the previous item. If btnMoreReply sits in this
            // container, it is detached too, which is why it is added again after the loop.
            layoutReply.removeAllViews()
            // Each reply becomes a new TextView inserted at its own index. Since the indexes run
            // 0, 1, 2 in order, this puts the replies in list order.
            item.lastReplys.forEachIndexed { index, replyItem ->
                layoutReply.addView(TextView(itemView.context).apply {
                    movementMethod = LinkTouchMethod()
                    // Only the last reply gets 14 dp of bottom padding; the others get 0, so the
                    // space between replies comes from the 14 dp top padding alone.
                    setPadding(
                        ViewUtils.dpToPx(context, 12f),
                        ViewUtils.dpToPx(context, 14f),
                        ViewUtils.dpToPx(context, 12f),
                        if (index != item.lastReplys.size - 1) 0 else ViewUtils.dpToPx(context,
                            14f)
                    )
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    setTextColor(Color.parseColor("#303030"))
                    this.includeFontPadding = false
                    gravity = Gravity.CENTER_VERTICAL

                    // The view carries its reply, so code that has only the view can find the
                    // reply.
                    tag = replyItem

                    setText(SpannableStringBuilder().apply {
                        // 用户名
                        val userName = replyItem.userInfo?.name ?: ""
                        // The reply's user id is read when the span is clicked and is empty when
                        // userInfo is missing.
                        val spanUserName = UserNameSpan(userName) {
                            adapter.replyTracker.openPersonalPage(replyItem.userInfo?.userId ?: "")
                        }
                        val stringUserName = SpannableString(spanUserName.userName)
                            .apply {
                                this.setSpan(spanUserName,
                                    0,
                                    this.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        append(stringUserName)
                        // 会员图标
                        if (replyItem.userInfo?.isUserVip() ?: false) {
                            // Records the text length before the three placeholder characters are
                            // appended. The image span then covers exactly those three: after a
                            // name of length 3 it covers 3 to 6.
                            val textEmpty = toString()
                            append("一二三")
                            val spanVipLabel = ImageClickSpan(
                                adapter.component.appContext,
                                R.drawable.ic_vip_label_open,
                                ViewHolderActionClickListener(this@ViewHolder)
                            )
                            setSpan(spanVipLabel,
                                textEmpty.length,
                                textEmpty.length + 3,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        // 作者图标
                        if (adapter.currentUserId == replyItem.userInfo?.userId) {
                            val textEmpty = toString()
                            append("一二三")
                            setSpan(ImageSpan(adapter.component.appContext,
                                R.drawable.ic_square_comment_author),
                                textEmpty.length,
                                textEmpty.length + 3,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        // 冒号
                        append(SpannableString("：").apply {
                            setSpan(ForegroundColorSpan(timeColor),
                                0,
                                1,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        })
                        // 内容
                        val stringContent = UrlFormatParser.toClickableText(
                            replyItem.content,
                            CommonR.drawable.ic_url_link
                        )
                        append(stringContent)
                        // 时间
                        append(SpannableString(" ${TimeFormatter.formatRelativeTime(replyItem.createdAt)}").apply {
                            setSpan(ClickableTextSpan(
                                timeColor,
                                timeColor,
                                14.toPx(),
                                NoOpClickListener.instance
                            ), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        })
                    })
                    // Receives both this holder and the reply, so a long press on one reply tells
                    // which reply was pressed.
                    setOnLongClickListener(ReplyLongClickListener(this@ViewHolder, replyItem))
                }, index)
            }
            // Added after the loop, so the button always sits below the last reply.
            layoutReply.addView(btnMoreReply)
            // An expanded comment gets a fixed label; otherwise the label includes
            // getRemainingReplyCount, at most 10.
            tvMoreReply.text = if (adapter.repliesExpanded[item.id] == true
            ) "展开更多回复" else "展开查看${getRemainingReplyCount(item)}条回复"
        }

        /**
         * Liked: progress goes back to 0, then either the animation plays from the start or the
         * view jumps to the end frame. Not liked: any running animation is stopped and the view
         * shows frame 0.
         */
        fun updateLikeState(islike: Boolean, anim: Boolean) {
            lavLike.let { lav ->
                if (islike) {
                    lav.setProgress(0f)
                    if (anim) lav.playAnimation() else lav.setProgress(1.0f)
                } else {
                    lav.cancelAnimation()
                    lav.setProgress(0f)
                }
            }
            // Reads likesCount from the bound item, so the caller must update the item before
            // calling. A count of 0 or below shows empty text.
            tvLikesCount.text = when {
                (item.likesCount <= 0) -> ""
                else -> ViewUtils.formatCount(item.likesCount)
            }
        }
    }

    /** Binds the views and click handlers of [ViewHolder]. */
    class ViewHolder_ViewBinding @UiThread constructor(holder: ViewHolder, view: View) : Unbinder {
        /**
         * Each required view is looked up by id, cast to its field's type and assigned. Name and
         * avatar clicks go through a BindingInvocation with a light-click check, while the
         * more-replies and like buttons run their action right away.
         */
        init {
            val tvNameView = BindingUtils.findRequiredView(view,
                R.id.tvName,
                "field 'tvName' and method 'onUserInfoClicked'")
            holder.tvName =
                BindingUtils.castView(tvNameView,
                    R.id.tvName,
                    "field 'tvName'",
                    TextView::class.java)
            tvNameView.setOnClickListener(
                object : BindingClickListener() {
                    override fun doClick(v: View) {
                        // The check refers to invocation, so it can only be created after it. It
                        // is then stored into the slot of the array already passed to the
                        // invocation.
                        val lightChecks = arrayOfNulls<BindingCheck>(1)
                        val action = object :
                            BindingAction("onUserInfoClicked") {
                            override fun execute(): Any? {
                                holder.onUserInfoClicked()
                                return null
                            }
                        }
                        val invocation = BindingInvocation(holder, v, "", arrayOf<String>(),
                            lightChecks, action, false)
                        lightChecks[0] = object : BindingCheck("checkLightClick") {
                            // The holder's checkLightClick decides from the invocation whether the
                            // tap counts.
                            override fun check(): Boolean = holder.checkLightClick(invocation)
                        }
                        invocation.proceed(true)
                    }
                })
            val ivPortraitView = BindingUtils.findRequiredView(view,
                R.id.ivPortrait,
                "field 'ivPortrait' and method 'onUserInfoClicked'")
            holder.ivPortrait =
                BindingUtils.castView(ivPortraitView,
                    R.id.ivPortrait,
                    "field 'ivPortrait'",
                    ImageView::class.java)
            // Wired the same way as tvName, so tapping the avatar or the name opens the same
            // personal page.
            ivPortraitView.setOnClickListener(
                object : BindingClickListener() {
                    override fun doClick(v: View) {
                        val lightChecks = arrayOfNulls<BindingCheck>(1)
                        val action = object :
                            BindingAction("onUserInfoClicked") {
                            override fun execute(): Any? {
                                holder.onUserInfoClicked()
                                return null
                            }
                        }
                        val invocation = BindingInvocation(holder, v, "", arrayOf<String>(),
                            lightChecks, action, false)
                        lightChecks[0] = object : BindingCheck("checkLightClick") {
                            override fun check(): Boolean = holder.checkLightClick(invocation)
                        }
                        invocation.proceed(true)
                    }
                })
            holder.ivPortraitForeground =
                BindingUtils.castView(BindingUtils.findRequiredView(view,
                    R.id.ivPortraitForeground,
                    "field 'ivPortraitForeground'"),
                    R.id.ivPortraitForeground,
                    "field 'ivPortraitForeground'",
                    ImageView::class.java)
            holder.ivLabelVip =
                BindingUtils.castView(BindingUtils.findRequiredView(view,
                    R.id.ivLabelVip,
                    "field 'ivLabelVip'"),
                    R.id.ivLabelVip,
                    "field 'ivLabelVip'",
                    ImageView::class.java)
            holder.ivLabelAuthor =
                BindingUtils.castView(BindingUtils.findRequiredView(view,
                    R.id.ivLabelAuthor,
                    "field 'ivLabelAuthor'"),
                    R.id.ivLabelAuthor,
                    "field 'ivLabelAuthor'",
                    ImageView::class.java)
            holder.tvContent =
                BindingUtils.castView(BindingUtils.findRequiredView(view,
                    R.id.tvContent,
                    "field 'tvContent'"),
                    R.id.tvContent,
                    "field 'tvContent'",
                    TextView::class.java)
            holder.tvLikesCount =
                BindingUtils.castView(BindingUtils.findRequiredView(view,
                    R.id.tvLikesCount,
                    "field 'tvLikesCount'"),
                    R.id.tvLikesCount,
                    "field 'tvLikesCount'",
                    TextView::class.java)
            holder.layoutReply =
                BindingUtils.castView(BindingUtils.findRequiredView(view,
                    R.id.layoutReply,
                    "field 'layoutReply'"),
                    R.id.layoutReply,
                    "field 'layoutReply'",
                    LinearLayout::class.java)
            // Looked up without a cast because the field is a plain View.
            holder.btnMoreReply =
                BindingUtils.findRequiredView(view, R.id.btnMoreReply, "field 'btnMoreReply' and method 'onMoreReplyClicked'")
            holder.btnMoreReply.setOnClickListener(
                object : BindingClickListener() {
                    override fun doClick(v: View) {
                        // The array is empty, so all() returns true and the action runs on every
                        // click. The invoked flag guards a fresh action object each time, so it
                        // limits the action to once per click.
                        val lightChecks = arrayOf<BindingCheck>()
                        val action = object :
                            BindingAction("onMoreReplyClicked") {
                            override fun execute(): Any? {
                                // holder.item is read at click time, so the listener gets the item
                                // the row holds now, even after the holder was bound to another
                                // comment.
                                holder.adapter.moreReplyListener?.bind(holder, holder.item)
                                return null
                            }
                        }
                        // Runs the action once, only if every check passes
                        if (lightChecks.all { it.check() }) {
                            if (!action.invoked) {
                                action.invoked = true
                                action.result = action.execute()
                            }
                        }
                    }
                })
            holder.tvMoreReply =
                BindingUtils.castView(BindingUtils.findRequiredView(view,
                    R.id.tvMoreReply,
                    "field 'tvMoreReply'"),
                    R.id.tvMoreReply,
                    "field 'tvMoreReply'",
                    TextView::class.java)
            holder.lavLike =
                BindingUtils.castView(
                    BindingUtils.findRequiredView(view, R.id.lavLike, "field 'lavLike'"),
                    R.id.lavLike, "field 'lavLike'",
                    LocalLottieAnimationView::class.java)
            // btnLike has no holder field. Only its click is wired, and lavLike and tvLikesCount
            // show the state.
            BindingUtils.findRequiredView(view, R.id.btnLike, "method 'onLikeClicked'").setOnClickListener(
                object : BindingClickListener() {
                    override fun doClick(v: View) {
                        val lightChecks = arrayOf<BindingCheck>()
                        val action = object :
                            BindingAction("onLikeClicked") {
                            override fun execute(): Any? {
                                holder.adapter.likeListener?.bind(holder, holder.item)
                                return null
                            }
                        }
                        // Runs the action once, only if every check passes
                        if (lightChecks.all { it.check() }) {
                            if (!action.invoked) {
                                action.invoked = true
                                action.result = action.execute()
                            }
                        }
                    }
                })
        }

        override fun unbind() {
        }
    }
}
