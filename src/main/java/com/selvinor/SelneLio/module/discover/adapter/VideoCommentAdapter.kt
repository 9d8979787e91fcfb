/*
 * Shows the comments of one video as a two-type list, with top-level comments and replies using
 * separate layouts and holders. getItemType picks the type from isReply, onBindLayout and
 * onCreateHolder turn that type into a layout and a holder, and onItemUpdate fills each holder
 * from its comment. The shared video field decides which comments get the author badge, listener
 * receives user, reply-more and praise events, and commentPresenter opens the VIP page. A praise
 * tap in MainCommentVH changes the comment in place, sets praiseHandled and asks the adapter to
 * rebind, and that rebind then leaves the praise views alone once.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter
import app.util.AppUtils
import app.main.module.discover.comment.adapter.CommentClickListener
import app.main.module.discover.comment.adapter.CommentLongClickListener
import app.main.module.discover.comment.adapter.PraiseEndListener
import app.main.module.discover.comment.adapter.PraiseStartListener
import app.main.module.discover.comment.adapter.ReplyDialogCallback
import com.selvinor.SelneLio.module.discover.helper.CommentFormatter
import app.social.nav.PageNavigator as CommentPresenter
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.module.widget.spannable.style.ImageAlign
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.widget.VideoCommentLongClickDialog
import com.selvinor.SelneLio.module.discover.widget.VideoCommentTextView
import com.noober.background.drawable.DrawableCreator

class VideoCommentAdapter(val component: ViewComponent) : BaseListAdapter<MSquareComment, LocalRvHolderBase<MSquareComment>>(component) {

    /**
     * Each comment's userId is compared with this video's userId to decide the author badge; while
     * it is null, no row shows the badge.
     */
    var video: MSquareVideo? = null

    /**
     * While null, user, reply-more and praise events are dropped.
     */
    var listener: CommentActionListener? = null

    val commentPresenter = CommentPresenter()

    val imageLoader = ImageLoader2.with(component)

    /**
     * Replies get type 2 and every other comment gets type 1; the pair's second value is 1 for
     * both types.
     */
    override fun getItemType(position: Int): KeyValuePair<Int, Int> {
        val comment = getItem(position)
        val type = if (comment.isReply) 2 else 1
        return KeyValuePair(type, 1)
    }

    /**
     * Only type 2 selects the reply layout; any other value falls back to the main comment layout,
     * matching onCreateHolder below.
     */
    override fun onBindLayout(type: Int): Int {
        return if (type == 2) R.layout.item_square_commment_replay
        else R.layout.item_square_comment
    }

    override fun onCreateHolder(itemView: View, type: Int): LocalRvHolderBase<MSquareComment> {
        return if (type == 2) ReplyVH(itemView, component)
        else MainCommentVH(itemView, component)
    }

    /**
     * The base update runs first, then the holder's class picks the branch; each branch reads its
     * comment through holder.item.
     */
    override fun onItemUpdate(holder: LocalRvHolderBase<MSquareComment>, item: MSquareComment, position: Int) {
        super.onItemUpdate(holder, item, position)

        when (holder) {
            is ReplyVH -> {//评论
                val item = holder.item
                // A reply flagged showReplyMore ends its visible group, so the divider and the
                // expand row appear under it; with replyMoreNum 3 the label shows the count 3, and
                // with 0 or less it shows a generic label.
                if (item.showReplyMore) {
                    holder.viewDivider.visibility = View.VISIBLE
                    holder.flShowMore.visibility = View.VISIBLE
                    holder.tvShowMore.text = if (item.replyMoreNum > 0) {
                        "展开查看${item.replyMoreNum}条回复"
                    } else {
                        "展开更多回复"
                    }
                } else {
                    holder.viewDivider.visibility = View.GONE
                    holder.flShowMore.visibility = View.GONE
                }

                // The first reply in a group gets 14dp above and the last gets 14dp below, which
                // pads the grey block; a reply that is both first and last gets both margins.
                holder.tvReplyContent.apply {
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).let {
                        it.topMargin = if (item.isFirstDataReply) DensityUtils.dpToPx(holder.appContext, 14f) else 0
                        it.bottomMargin = if (item.isLastDataReply) DensityUtils.dpToPx(holder.appContext, 14f) else 0
                        it
                    }
                }

                val radius = DensityUtils.dpToPx(holder.appContext, 4f).toFloat()
                val background = DrawableCreator.Builder()
                        .setSolidColor(0xFFF0F1F3.toInt())
                        .apply {
                            // Round the top and bottom of the grouped reply block
                            if (item.isFirstDataReply && (item.isLastDataReply || item.showReplyMore)) {
                                setCornersRadius(radius, radius, radius, radius)
                            } else if (item.isFirstDataReply) {
                                setCornersRadius(0f, 0f, radius, radius)
                            } else if (item.isLastDataReply || item.showReplyMore) {
                                setCornersRadius(radius, radius, 0f, 0f)
                            } else {
                                setCornersRadius(0f, 0f, 0f, 0f)
                            }
                        }
                        .build()
                holder.llLayout.background = background

                // Replies also get an author mark when they come from the video's uploader.
                val author = item.userId == video?.userId
                val name = item.userInfo.name
                // Spans are appended in a fixed order: clickable name that reports the user, an
                // optional VIP icon that opens the VIP page, an optional author icon, the
                // separator, then the content.
                val commentCon = SpanCombine(holder.appContext).apply {
                    appendClickable(name) {
                        it.foregroundColor = 0xFF999999.toInt()
                        it.onClick = {
                            listener?.onUserClick(item.userId)
                        }
                    }
                    if (item.userInfo.isUserVip()) {
                        appendText(" ")
                        appendImage(R.drawable.ic_vip_label_open, ImageAlign.CENTER) {
                            onClick = {
                                commentPresenter.openVipPage()
                            }
                        }
                    }
                    if (author) {
                        appendText(" ")
                        appendImage(R.drawable.ic_square_comment_author, ImageAlign.CENTER)
                    }
                    appendClickable("：") {
                        it.foregroundColor = 0xFF999999.toInt()
                    }
                    appendClickable(item.content) {
                        it.foregroundColorRes = R.color.dp_font_normal_color
                    }
                }.builder

                AppUtils.enableSpanClick(holder.tvReplyContent)
                // The reply text is laid out with its formatted time, passing 12 where the main
                // comment passes 14.
                holder.tvReplyContent.setCommentWithTime(
                        commentCon,
                        CommentFormatter.formatTime(
                                item.createdAt
                        ),
                        12,
                        0xFF999999.toInt()
                )

                // Both the text and its container open the same dialog, so a long press anywhere
                // on the reply works; the position is the one captured at bind time.
                holder.tvReplyContent.setOnLongClickListener {
                    holder.showLongClickDialog(position)
                    true
                }

                holder.llLayout.setOnLongClickListener {
                    holder.showLongClickDialog(position)
                    true
                }
            }
            is MainCommentVH -> {
                val item = holder.item

                // Both animation views are tagged with the comment id on every bind, since
                // recycled holders may have held another comment.
                holder.lavPraise.tag = item.id
                holder.lavCancelPraise.tag = item.id

                // Example: 0 or a negative count shows nothing, while 12 is passed to formatCount.
                holder.tvPraiseNum.text = when {
                    item.likesCount <= 0 -> ""
                    else -> {
                        CommentFormatter.formatCount(item.likesCount)
                    }
                }

                // When this comment has no praise animation pending, any animation left running
                // from the holder's previous item is stopped.
                if (!item.isPlayPraiseAnim) {
                    holder.lavCancelPraise.cancelAnimation()
                    holder.lavPraise.cancelAnimation()
                }

                // praiseHandled is true only for the rebind that clickPraise triggers; skipping
                // setPraiseState then keeps the animation just started visible, and clearing the
                // flag lets later binds reset the state.
                if (!holder.praiseHandled) {
                    holder.setPraiseState(item.isLike)
                }
                holder.praiseHandled = false

                //VIP
                holder.ivVipFrame.visibility = if (item.userInfo.isUserVip()) View.VISIBLE else View.GONE
                holder.ivVipLabel.visibility = if (item.userInfo.isUserVip()) View.VISIBLE else View.GONE
                //是否作者评论
                val authorComment = item.userId == video?.userId
                holder.ivAuthor.visibility = if (authorComment) View.VISIBLE else View.GONE

                // Null or empty content clears the text, so a recycled view never keeps another
                // comment's text.
                if (!item.content.isNullOrEmpty()) {
                    val builder = SpannableStringBuilder(item.content)
                    holder.tvContent.setCommentWithTime(
                            builder,
                            CommentFormatter.formatTime(
                                    item.createdAt
                            ),
                            14,
                            0xFF999999.toInt()
                    )
                } else {
                    holder.tvContent.text = ""
                }

                holder.tvName.text = item.userInfo.name

                // The default avatar is passed for both drawable arguments of the load.
                imageLoader.load(
                        holder.ivAvatar,
                        item.userInfo.avatarUrl,
                        R.mipmap.icon_default_avatar,
                        R.mipmap.icon_default_avatar
                ).submit()

                // New click listeners are built on every bind, so they always hold the current
                // holder and comment.
                holder.cl_layout.setOnLongClickListener(
                    CommentLongClickListener(holder, item)
                )

                holder.cl_layout.setOnClickListener(
                    CommentClickListener(holder, item)
                )
            }
        }
    }

    inner class MainCommentVH(itemView: View, component: ViewComponent) : LocalRvHolderBase<MSquareComment>(itemView, component) {
        @BindView(R.id.tv_praise_num)
        lateinit var tvPraiseNum: TextView

        @BindView(R.id.lav_praise)
        lateinit var lavPraise: LocalLottieAnimationView

        @BindView(R.id.lav_cancel_praise)
        lateinit var lavCancelPraise: LocalLottieAnimationView

        @BindView(R.id.tv_content)
        lateinit var tvContent: VideoCommentTextView

        @BindView(R.id.iv_author)
        lateinit var ivAuthor: ImageView

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.iv_avatar)
        lateinit var ivAvatar: ImageView

        @BindView(R.id.cl_layout)
        lateinit var cl_layout: ViewGroup

        @BindView(R.id.ivVipFrame)
        lateinit var ivVipFrame: ImageView

        @BindView(R.id.ivVipLabel)
        lateinit var ivVipLabel: ImageView

        /**
         * Set by clickPraise and read and cleared by the next onItemUpdate of this holder.
         */
        var praiseHandled = false

        /**
         * Liked shows the cancel animation at frame 0 and hides the praise one, and not liked does
         * the opposite; INVISIBLE rather than GONE keeps both views' space in the layout.
         */
        fun setPraiseState(isPraise: Boolean) {
            if (isPraise) {
                lavPraise.visibility = View.INVISIBLE
                lavCancelPraise.visibility = View.VISIBLE
                lavCancelPraise.setProgress(0f)
            } else {
                lavCancelPraise.visibility = View.INVISIBLE
                lavPraise.visibility = View.VISIBLE
                lavPraise.setProgress(0f)
            }
        }

        /**
         * Leaves the comment unchanged unless both checks pass. Otherwise it flips isLike, plays
         * the animation of the view that was visible before the flip, and adjusts the count, e.g.
         * liking a comment with 5 likes makes it 6. It then flags praiseHandled before rebinding
         * and reports the new state with the comment's current index.
         */
        @OnClick(R.id.cl_praise)
        fun clickPraise() {
            if (!checkLoggedIn(null) || !checkLightClick(null)) return
            val item = this.item
            item.isLike = !item.isLike
            val isLike = item.isLike
            item.isPlayPraiseAnim = true

            if (isLike) {
                lavPraise.playAnimation()
                lavPraise.addAnimatorListener(PraiseStartListener(this, item))
            } else {
                lavCancelPraise.playAnimation()
                lavCancelPraise.addAnimatorListener(PraiseEndListener(this, item))
            }

            if (item.isLike) {
                item.likesCount += 1
            } else {
                item.likesCount -= 1
            }

            praiseHandled = true
            this@VideoCommentAdapter.run {
                notifyItemChanged(indexOfItem(item))
                listener?.onPraiseChanged(item, indexOfItem(item))
            }
        }

        /**
         * Avatar and name both report the comment author, after the same login and click checks.
         */
        @OnClick(R.id.iv_avatar, R.id.tv_name)
        fun goUserWork() {
            if (!checkLoggedIn(null) || !checkLightClick(null)) return
            this@VideoCommentAdapter.listener?.onUserClick(item.userId)
        }

        /**
         * Opens the VIP page from the label, after the same checks in the other order.
         */
        @OnClick(R.id.ivVipLabel)
        fun forwardVipRecharge() {
            if (!checkLightClick(null) || !checkLoggedIn(null)) return
            this@VideoCommentAdapter.commentPresenter.openVipPage()
        }
    }

    inner class ReplyVH(itemView: View, component: ViewComponent) : LocalRvHolderBase<MSquareComment>(itemView, component) {

        @BindView(R.id.tv_reply_content)
        lateinit var tvReplyContent: VideoCommentTextView

        @BindView(R.id.view_divider)
        lateinit var viewDivider: View

        @BindView(R.id.fl_show_more)
        lateinit var flShowMore: FrameLayout

        @BindView(R.id.tv_show_more)
        lateinit var tvShowMore: TextView

        @BindView(R.id.ll_layout)
        lateinit var llLayout: LinearLayout

        /**
         * Hands the reply that carries showReplyMore to the listener, which decides which replies
         * to load.
         */
        @OnClick(R.id.fl_show_more)
        fun loadMoreReply() {
            this@VideoCommentAdapter.listener?.onReplyMoreClick(item)
        }

        /**
         * Nothing happens when the login check fails; otherwise the dialog receives this reply and
         * the adapter's video, and its callback keeps this holder, the bind-time position and the
         * dialog.
         */
        fun showLongClickDialog(position: Int) {
            if (checkLoggedIn(null)) {
                val dialog = VideoCommentLongClickDialog(component, item, this@VideoCommentAdapter.video)
                dialog.listener = ReplyDialogCallback(this, position, dialog)
                dialog.show()
            }
        }
    }

    /**
     * Callbacks from this adapter: onReplyMoreClick comes from the expand row, onPraiseChanged
     * after a praise toggle with the item's adapter index, and onUserClick from a reply name span
     * or a comment's avatar or name.
     */
    interface CommentActionListener {
        fun onCommentClick(comment: MSquareComment?)
        fun onCommentLongClick(comment: MSquareComment?)
        fun onReplyMoreClick(comment: MSquareComment)
        fun onPraiseChanged(comment: MSquareComment?, position: Int)
        fun onUserClick(userId: String)
    }
}
