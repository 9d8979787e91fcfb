/*
 * Binds a list of system notices into two row layouts and routes taps on them. getSpecialType
 * returns 1 for "image" and "video" items and 2 for everything else. getLayoutRes and
 * createViewHolder treat 1 as the image layout and any other value as the text layout. The base
 * ViewHolder fills in the shared time label and avatar, and TextHolder or ImageHolder then fill in
 * their own content. Every tap first runs handleItemClick for tracking and then, when the notice
 * has a link, forwards it through commonApi.
 */
package com.prilanor.android.notice.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.tencent.qcloud.tim.uikit.ui.activity.UrlImagePreviewActivity
import com.prilanor.android.notice.R
import com.prilanor.android.notice.helper.NoticeEventHelper
import com.selvinor.SelneLio.model.MNoticeSystem
import com.selvinor.SelneLio.service.CommonService
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import app.util.AppUtils
import widget.click.ClickAction

class NoticeSystemAdapter(component: ViewComponent) : BaseRecyclerAdapter<MNoticeSystem, NoticeSystemAdapter.ViewHolder>(component) {

    @JvmField
    val imageLoader = GlideRequestFactory.from(component)

    @AutoWired
    @Transient
    @JvmField
    var commonApi: CommonAPI = CommonService

    open inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MNoticeSystem>(itemView, component) {

        @BindView(R.id.iv_avatar)
        lateinit var ivAvatar: ImageView

        @BindView(R.id.tv_time)
        lateinit var tvTime: TextView

        /**
         * The click argument is ignored. The result is true only for a non-null, non-empty
         * linkUrl, and the holders pass null here to decide which link-only views to show.
         */
        override fun checkStatus(clickAction: ClickAction?): Boolean {
            return item.linkUrl?.isNotEmpty() ?: false
        }

        open fun bindData() {
            // 按昨天、今天、今年和更早分别显示时间
            val time = AppUtils.parseDateToMillis(item.createdAt, "yyyy-MM-dd HH:mm:ss", 8)
            // Yesterday and today are tested before this year, because a time from today or
            // yesterday would also match isThisYear and would then lose the short form.
            tvTime.text = when {
                AppUtils.isYesterday(time) -> "昨天 " + AppUtils.formatMillis(time, "HH:mm", 8)
                AppUtils.isToday(time) -> AppUtils.formatMillis(time, "HH:mm", 8)
                AppUtils.isThisYear(time) -> AppUtils.formatDate("MM月dd日 HH:mm", time)
                else -> AppUtils.formatDate("yyyy年MM月dd日 HH:mm", time)
            }
            // The same default drawable is passed twice, and the request is made circular.
            val request = imageLoader.buildRequest(ivAvatar, item.fromUserInfo.avatarUrl, R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar)
            request.circleCrop()
            request.cancel()
        }

    }

    inner class TextHolder(itemView: View, component: ViewComponent) : ViewHolder(itemView, component) {

        @BindView(R.id.tv_text_content)
        lateinit var tvTextContent: TextView

        @BindView(R.id.tv_text_detail)
        lateinit var tvTextDetail: TextView

        override fun bindData() {
            super.bindData()
            // Any content type other than "text" shows a fixed prompt to upgrade the app instead
            // of the notice body.
            tvTextContent.text = if ("text" == item.contentType) item.content else "当前版本不支持该消息类型，请前往应用商店升级版本"
            // The detail label appears only when there is a link to open.
            tvTextDetail.visibility = if (checkStatus(null)) View.VISIBLE else View.GONE
        }

        @OnClick(R.id.ll_text_content)
        fun onTextLinearClick() {
            // Taps on notices that are not "text" do nothing, not even tracking; the detail label
            // below follows the same rule.
            if ("text" == item.contentType) {
                handleItemClick(this@NoticeSystemAdapter, item)
                commonApi.forwardUri<java.io.Serializable>(component, item.linkUrl)
            }
        }

        @OnClick(R.id.tv_text_detail)
        fun onTextContentDetailClick() {
            if ("text" == item.contentType) {
                handleItemClick(this@NoticeSystemAdapter, item)
                commonApi.forwardUri<java.io.Serializable>(component, item.linkUrl)
            }
        }

    }

    inner class ImageHolder(itemView: View, component: ViewComponent) : ViewHolder(itemView, component) {
        @BindView(R.id.iv_img_content)
        lateinit var ivImgContent: ImageView

        @BindView(R.id.iv_play)
        lateinit var ivPlay: ImageView

        @BindView(R.id.tv_img_detail)
        lateinit var tvImgDetail: TextView

        @BindView(R.id.view_mask)
        lateinit var viewMask: View

        override fun bindData() {
            super.bindData()
            val extInfo = item.extInfo
            val srcWidth = extInfo.width
            val srcHeight = extInfo.height
            var wight = 0
            var height = 0
            val max = 720
            // The longer side is set to 720 and the other side is scaled to match. For example,
            // 1920x1080 gives 720x405, and 1080x1920 gives 405x720.
            if (srcWidth > srcHeight) {
                wight = max
                height = srcHeight * max / srcWidth
            } else {
                // This guard keeps the integer division from dividing by zero when both sizes are
                // 0, and the box then becomes 720x720.
                wight = if (srcHeight == 0) max else srcWidth * max / srcHeight
                height = max
            }
            // 要根据图片尺寸 设置相关的宽高
            val lp = ivImgContent.layoutParams
            // The layout params are reassigned only when the size changes, because setting
            // layoutParams triggers a new layout pass.
            if (lp.width != wight || lp.height != height) {
                lp.width = wight
                lp.height = height
                ivImgContent.layoutParams = lp
            }
            viewMask.visibility = if (checkStatus(null)) View.VISIBLE else View.GONE
            tvImgDetail.visibility = if (checkStatus(null)) View.VISIBLE else View.GONE
            // The play icon needs both conditions: the item must be a video and it must have a
            // link.
            ivPlay.visibility = if ("video" == item.contentType && checkStatus(null)) View.VISIBLE else View.GONE
            // The ratio is a float division. A height of 0 gives Infinity, which selects the
            // horizontal placeholder without throwing.
            val defaultImg = if ((wight.toFloat() / height) > 1f) R.mipmap.icon_default_image_hor else R.mipmap.icon_default_image_ver
            imageLoader.buildRequest(ivImgContent, item.extInfo.imageUrl, defaultImg, defaultImg).cancel()
            ivImgContent.setOnClickListener { onImageContentDetailClick() }
        }

        @OnClick(R.id.cl_img_content)
        fun onImageContentDetailClick() {
            handleItemClick(this@NoticeSystemAdapter, item)
            // A link takes priority over the preview. An "image" without a link opens the
            // full-screen preview, while a "video" without a link only records the click.
            if (checkStatus(null)) {
                commonApi.forwardUri<java.io.Serializable>(component, item.linkUrl)
            } else if ("image" == item.contentType) {
                UrlImagePreviewActivity.start(this@NoticeSystemAdapter.component, item.extInfo.imageUrl, sharedElement = ivImgContent)
            }
        }
    }

    /**
     * Any type other than 1, including 2 from getSpecialType, falls back to the text layout.
     */
    override fun getLayoutRes(type: Int): Int {
        return when (type) {
            1 -> R.layout.item_notice_system_img
            else -> R.layout.item_notice_system_text
        }
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> ImageHolder(itemView, component)
            else -> TextHolder(itemView, component)
        }
    }

    /**
     * A null holder is skipped. The item and position are not used, because each holder reads its
     * own item.
     */
    override fun onBindItem(holder: ViewHolder?, item: MNoticeSystem, position: Int) {
        holder?.bindData()
    }


    override fun getSpecialType(position: Int): KeyValuePair<Int, Int> {
        // getItem is called twice here. Only "image" and "video" map to 1.
        return if (getItem(position).contentType == "image" || getItem(position).contentType == "video") {
            KeyValuePair(1, 1)
        } else {
            KeyValuePair(2, 1)
        }
    }


    companion object {

        const val viewType = 0

        @JvmStatic
        fun handleItemClick(adapter: NoticeSystemAdapter, item: MNoticeSystem) {
            // The click event carries the notice title and the sender's id and name, with an empty
            // string as the third argument.
            NoticeEventHelper.postViewMessageEvent(adapter.component, NoticeEventHelper.HandlerMessageType.CLICK, "", item.title, item.fromUserId, item.fromUserInfo.name)
            // The link prefix decides which tracking event is enabled. The holders call this
            // before forwardUri, so these flags are set before navigation starts. A link matching
            // neither prefix only posts the click event.
            if (item.linkUrl.startsWith("selnelio://selnelio.cc/chat_group")) {
                EventCollector.enable(true, SensorEntity.EnterGroup::class.java)
                EventCollector.attachProperties(SensorEntity.EnterGroup::class.java, mapOf(Pair("group_referrer", NoticeEventHelper.EnterGroupEntity.NOTICE.value)))
            } else if (item.linkUrl.startsWith("selnelio://selnelio.cc/themes")) {
                EventCollector.enable(true, SensorEntity.EnterVideoDetail::class.java)
                // Marks the template detail entry as coming from a system notice.
                ContentEventHelper.pageName = "模板-站内信"
                ContentEventHelper.detailEntrance = TplDetailEntrance.SYSTEM_NOTICE
            }
        }
    }

}
