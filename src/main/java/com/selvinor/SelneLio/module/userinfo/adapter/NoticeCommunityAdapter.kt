/*
 * Binds a list of community notices to rows, and the constructor's noticeType decides how every
 * row looks and acts. "fans" rows show a follow button; "comment" rows use their own layout and a
 * holder with a reply action; any other value shows a cover image. onItemUpdate calls the holder's
 * updateViews to fill each row. Follow state, button styling and follow requests all go through
 * one shared ConcernHandleDelegate, and the ConcernHandler overrides simply forward to it. A row
 * click marks the notice read, refreshes that row when the component resumes, and then opens a
 * profile or a detail screen.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import app.net.api.SocialApi
import android.graphics.drawable.Drawable
import com.selvinor.SelneLio.module.concern.ConcernHandler
import com.selvinor.SelneLio.service.VideoDetailService
import app.dialog.ComponentCallback2
import app.track.FollowTracker
import butterknife.BindView
import butterknife.Clicked
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MNoticeCommunity
import com.selvinor.SelneLio.model.MSquareComment
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.concern.ConcernHandleDelegate
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity
import com.selvinor.SelneLio.module.discover.widget.VideoCommentSendDialog
import com.selvinor.SelneLio.track.FollowReferrer
import com.tencent.qcloud.tim.uikit.helper.ChatTimeFormatHelper
import com.prilanor.android.utils.ViewUtils

/**
 * noticeType is only ever compared with "fans" and "comment", so any other string gets the
 * community layout with a cover image and no follow button.
 */
class NoticeCommunityAdapter(val component: ViewComponent, val noticeType: String)
    : BaseListAdapter<MNoticeCommunity, NoticeCommunityAdapter.ViewHolder>(component), ConcernHandler {
    @AutoWired
    @Transient
    private lateinit var statisticsApi: StatisticsAPI
    @AutoWired
    @Transient
    private lateinit var commonApi: CommonAPI
    /**
     * Every holder and every ConcernHandler override in this adapter uses this one delegate, so
     * colours, corners and cached drawables set through it apply to all rows.
     */
    private val concernDelegate = ConcernHandleDelegate(component)
    private val glideLoader by lazy { ImageLoader2.create(component) }

    init {
        // The radius is set here, before any row exists, so the holders' lazily built follow
        // drawables pick up the 17dp corners in pixels.
        concernDelegate.radius = ViewUtils.dpToPx(17f).toFloat()
    }

    open inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MNoticeCommunity>(itemView, component) {
        @BindView(R.id.iv_avatar)
        lateinit var ivAvatar: ImageView
        @BindView(R.id.iv_cover)
        lateinit var ivCover: ImageView
        @BindView(R.id.tv_name)
        lateinit var tvName: TextView
        @BindView(R.id.tv_event_describe)
        lateinit var tvDescribe: TextView
        @BindView(R.id.tv_time)
        lateinit var tvTime: TextView
        @BindView(R.id.tv_concern)
        lateinit var tvConcern: TextView
        @BindView(R.id.iv_point)
        lateinit var ivPoint: View
        @BindView(R.id.view_divider)
        lateinit var viewDivider: View

        /**
         * These drawables are built per holder on first use. They are separate from the
         * adapter-level concernDrawable and unConcernDrawable caches further down.
         */
        protected val mConcernDrawable by lazy { concernDelegate.createConcernDrawable(true) }
        protected val mUnConcernDrawable by lazy { concernDelegate.createConcernDrawable(false) }

        @Clicked(R.id.tv_concern, requires = ["checkNetwork", "checkLightClick"])
        fun onChangeConcernState() {
            // The follow button is shown only on "fans" rows, so a click on any other notice type
            // does nothing.
            if ("fans" != noticeType) return
            // The statistics event is posted only when the user is about to follow, not when they
            // unfollow.
            if (!item !!.concerned) {
                statisticsApi.postEvent("click_to_follow")
            }
            // follow is the requested new state; for example, concerned == false gives follow ==
            // true, and that value is both tracked and sent.
            val follow = !item.concerned
            FollowTracker.reportFollow(
                component,
                FollowReferrer.FANS,
                item.fromUserId,
                item!!.fromUserInfo.name, follow
            )
            // The clicked item is captured so the success callback updates that item, even if this
            // holder has been rebound to another row by then.
            val target = item!!
            // On success the delegate passes an Int, which is stored as the item's followType.
            // onError is null, so a failed request leaves the item unchanged.
            postConcernState(target.fromUserId, follow, this@NoticeCommunityAdapter.hashCode(),
                    {//关注
                        target.concerned = follow
                        target.followType = it
                        val size = itemCount
                        // The row may have moved or the list shrunk while the request was in
                        // flight, so the row is refreshed only when this holder still shows the
                        // item and its position is within the item count.
                        if (item !== target || itemPosition < 0 || size <= itemPosition) return@postConcernState
                        notifyItemChanged(itemPosition)
                    }, null)
        }

        @Clicked(R.id.iv_avatar)
        fun forwardPersonalPage() {
            commonApi.forwardPersonalPage(component, item !!.fromUserId)
        }

        open fun updateViews() {
            // Fans rows swap the cover for the follow button and style the button from followType.
            // Other rows load relationObject.imageUrl, with the same image used as both fallbacks.
            if ("fans" == noticeType) {
                ivCover.visibility = View.GONE
                tvConcern.visibility = View.VISIBLE
                val followType = item !!.followType
                concernDelegate.setConcernBtnState(tvConcern, followType, mConcernDrawable, mUnConcernDrawable)
            } else {
                ivCover.visibility = View.VISIBLE
                tvConcern.visibility = View.GONE
                glideLoader.load(ivCover, item !!.relationObject.imageUrl, R.mipmap.icon_default_image_hor, R.mipmap.icon_default_image_hor)
                .submit()
            }
            // Comment rows show the comment text in bold and put the event description before the
            // time. CommentVH then replaces that time text.
            val isComment = "comment" == noticeType
            if (isComment) {
                tvDescribe.text = item !!.content
                tvDescribe.paint.isFakeBoldText = true
                tvTime.text = item !!.eventDescribe + "  " + ChatTimeFormatHelper.noticeTimeFormat(item !!.createdAt)
            } else {
                tvDescribe.text = item !!.eventDescribe
                tvDescribe.paint.isFakeBoldText = false
                tvTime.text = ChatTimeFormatHelper.noticeTimeFormat(item !!.createdAt)
            }
            tvName.text = item !!.fromUserInfo.name
            val avatarRequest = glideLoader.load(ivAvatar, item !!.fromUserInfo.avatarUrl, R.mipmap.icon_default_avatar,
                R.mipmap.icon_default_avatar)
            avatarRequest.circleCrop()
            avatarRequest.submit()
            // Unread notices get a flat gray background and a visible dot; read ones get the
            // white/gray selector instead.
            if (item !!.isNew) {
                view.setBackgroundColor(ContextCompat.getColor(component.appContext, R.color.gray_f9f9))
            } else {
                view.setBackgroundResource(R.drawable.selector_white_gray)
            }
            ivPoint.visibility = if (item !!.isNew) View.VISIBLE else View.GONE
            // Holders are recycled, so the divider is hidden for the first row and must be made
            // visible again for every other row.
            if (itemPosition == 0) {
                viewDivider.visibility = View.GONE
            } else {
                val visible = viewDivider.visibility == View.VISIBLE
                if (!visible) {
                    viewDivider.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Used only when noticeType is "comment". It runs the base binding first and then overrides
     * it: the divider is always shown, even on row 0, the time loses its event prefix, and the
     * name is joined directly to the event description with no separator.
     */
    protected inner class CommentVH(itemView: View, component: ViewComponent) : ViewHolder(itemView, component) {
        @BindView(R.id.tv_reply)
        lateinit var tvReply: TextView

        @Clicked(R.id.tv_reply)
        fun replyComment() {
            val video = MSquareVideo()
            // Only the ids and the replied-to user's name are filled in, which is what the send
            // dialog is given to address the reply.
            video.id = item!!.relationObject.shortVideoId
            val comment = MSquareComment()
            comment.id = item!!.relationObject.commentId
            comment.userInfo.name = item!!.fromUserInfo.name
            // The adapter keeps one dialog, so any dialog still open is dismissed before a new one
            // replaces it.
            if (commentDialog != null && commentDialog !!.isShowing)
                commentDialog !!.dismiss()
            commentDialog = VideoCommentSendDialog(component, video, comment)
            // itemPosition is read when the callback runs, so the refresh uses the holder's
            // position at that moment.
            commentDialog !!.callback = { notifyItemChanged(itemPosition) }
            commentDialog !!.show()
        }

        override fun updateViews() {
            super.updateViews()
            viewDivider.visibility = View.VISIBLE
            // The reply button appears only when replyId is null or empty, that is, when the
            // notice has no reply yet.
            tvReply.visibility = if (TextUtils.isEmpty(item!!.relationObject.replyId)) View.VISIBLE else View.GONE
            tvTime.text = ChatTimeFormatHelper.noticeTimeFormat(item!!.createdAt)
            tvName.text = item!!.fromUserInfo.name + item!!.eventDescribe
        }
    }

    /**
     * Shared by all CommentVH holders through replyComment.
     */
    private var commentDialog: VideoCommentSendDialog? = null

    /**
     * The layout depends only on noticeType; viewType is ignored, so every row in one adapter uses
     * the same layout.
     */
    override fun onBindLayout(viewType: Int): Int {
        return if ("comment" == noticeType) R.layout.item_notice_comment else R.layout.item_notice_community
    }

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return if ("comment" == noticeType) CommentVH(view, component) else ViewHolder(
            view,
            component
        )
    }

    override fun onItemClick(itemHolder: ViewHolder?, item: MNoticeCommunity, position: Int) {
        super.onItemClick(itemHolder, item, position)
        // isNew is cleared at once, but the row is redrawn only when the component's onResume
        // runs. That happens after the user returns from the screen opened below. The callback is
        // registered under the clicked position.
        if (item.isNew) {
            item.isNew = false
            component.addCallback(position, object : ComponentCallback2() {
                override fun onResume() {
                    notifyItemChanged(position)
                }
            })
        }
        // Fans notices open the sender's profile. Other notices open a detail screen, and
        // isComment is passed along for "comment" lists.
        if ("fans" == noticeType) {
            commonApi.forwardPersonalPage(component, item.fromUserId)
        } else {
            val isComment = "comment" == noticeType
            // A "topic" relation opens the template detail by topicId; any other type opens the
            // video list by shortVideoId.
            if("topic" == item.relationObject.type){
                VideoDetailService.forwardTplDetail<java.io.Serializable>(
                    component, TplOpenType.Default(item.relationObject.topicId,item.relationObject.type,isComment), null)
            }else{
                VideoDetailListActivity.open(
                    component, SquareOpenType.Default(item.relationObject.shortVideoId, isComment), null)
            }

        }
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, item: MNoticeCommunity, position: Int) {
        super.onItemUpdate(itemHolder, item, position)
        // A null holder is skipped; otherwise the holder rebinds all of its views from the current
        // item.
        itemHolder?.updateViews()
    }

    override fun initConcernHandler(component: ViewComponent, communityApi: SocialApi) {
        concernDelegate.initConcernHandler(component, communityApi)
    }

    override val concernDrawable: Drawable
        get() = concernDelegate.concernDrawableCache ?: createConcernDrawable(true).also { concernDelegate.concernDrawableCache = it }

    override val unConcernDrawable: Drawable
        get() = concernDelegate.unConcernDrawableCache ?: createConcernDrawable(false).also { concernDelegate.unConcernDrawableCache = it }

    override fun createConcernDrawable(isConcern: Boolean): Drawable = concernDelegate.createConcernDrawable(isConcern)

    override fun setConcernBtnState(textView: TextView, followType: Int, concernDrawable: Drawable, unConcernDrawable: Drawable) =
        concernDelegate.setConcernBtnState(textView, followType, concernDrawable, unConcernDrawable)

    override fun getConcernCorners(): Float = concernDelegate.getConcernCorners()

    override fun setConcernCorners(corners: Float) = concernDelegate.setConcernCorners(corners)

    override fun getConcernTextColor(): Int = concernDelegate.concernTextColor

    override fun setConcernTextColor(color: Int) {
        concernDelegate.concernTextColor = color
    }

    override fun getUnConcernTextColor(): Int = concernDelegate.unConcernTextColor

    override fun setUnConcernTextColor(color: Int) {
        concernDelegate.unConcernTextColor = color
    }

    /**
     * The request is made by the delegate. The callbacks come back to the caller, as
     * onChangeConcernState relies on.
     */
    override fun postConcernState(userId: String, concern: Boolean, flag: Int?, onSuccess: ((Int) -> Unit)?, onError: (() -> Unit)?) {
        concernDelegate.postConcernState(userId, concern, flag, onSuccess, onError)
    }
}
