/*
 * Shows system notices in a list, giving notices whose contentType is "image" or "video" an image
 * row and all others a text row. onItemUpdate calls the holder's updateViews after the base
 * update; the shared ViewHolder fills in time and avatar first, then each subclass fills its
 * content. A notice counts as linked when its linkUrl is non-empty, and that decides which detail
 * views show and what a click does. Clicks go through handleClick, which reports the click and may
 * enter a group or set tracking state, before commonAPI forwards the link.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter
import com.prilanor.android.module.group.track.AdNavigator
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.group.helper.EnterGroupEntity
import com.prilanor.android.module.group.helper.HandlerMessageType
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MNoticeSystem
import com.tencent.qcloud.tim.uikit.helper.ChatTimeFormatHelper
import com.tencent.qcloud.tim.uikit.ui.activity.UrlImagePreviewActivity
import widget.click.ClickAction

class NoticeSystemAdapter(val component: ViewComponent) :
    BaseListAdapter<MNoticeSystem, NoticeSystemAdapter.ViewHolder>(component) {
    @AutoWired
    @Transient
    @JvmField
    var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)

    @JvmField
    val imageLoader: ImageLoader2 = ImageLoader2.from(component)

    /**
     * Any contentType other than "image" or "video", including unknown ones, maps to TYPE_TEXT, so
     * the text holder must also handle types it cannot render; the pair's second value is always 1
     * here.
     */
    override fun getItemType(position: Int): KeyValuePair<Int, Int> {
        val viewType =
            if ((getItem(position) as MNoticeSystem).contentType == "image" || (getItem(position) as MNoticeSystem).contentType == "video") TYPE_IMG else TYPE_TEXT
        return KeyValuePair<Int, Int>(viewType, 1)
    }

    override fun onBindLayout(viewType: Int): Int {
        return if (viewType == TYPE_IMG) R.layout.item_notice_system_img else R.layout.item_notice_system_text
    }

    override fun onCreateHolder(itemView: View, viewType: Int): ViewHolder {
        return if (viewType == TYPE_IMG) ImgHolder(
            itemView,
            component
        ) else TextHolder(itemView, component)
    }

    override fun onItemUpdate(itemHolder: ViewHolder?, t: MNoticeSystem?, index: Int) {
        super.onItemUpdate(itemHolder, t, index)
        // Without this call a recycled row would keep the previous notice's time, avatar and
        // content.
        if (null != itemHolder) itemHolder.updateViews()
    }

    inner class TextHolder(itemView: View, component: ViewComponent) :
        ViewHolder(itemView, component) {
        @BindView(R.id.tv_text_content)
        lateinit var tvTextContent: TextView

        @BindView(R.id.tv_text_detail)
        lateinit var tvTextDetail: TextView

        @OnClick(R.id.tv_text_detail, required = ["checkLightClick", "checkStatus"])
        fun onTextContentDetailClick() {
            // Only "text" notices navigate; other types that reach this holder show the upgrade
            // toast instead.
            if ("text" == (getItem() as MNoticeSystem).contentType) {
                // handleClick runs first so the report and any tracking properties are set before
                // forwardUri opens the target.
                handleClick(this@NoticeSystemAdapter, getItem() as MNoticeSystem)
                commonAPI!!.forwardUri<java.io.Serializable>(component, (getItem() as MNoticeSystem).linkUrl)
            } else {
                component.showToast("当前版本不支持该消息类型，请前往应用商店升级版本")
            }
        }

        @OnClick(R.id.ll_text_content, required = ["checkLightClick", "checkStatus"])
        fun onTextLinearClick() {
            if ("text" == (getItem() as MNoticeSystem).contentType) {
                handleClick(this@NoticeSystemAdapter, getItem() as MNoticeSystem)
                commonAPI!!.forwardUri<java.io.Serializable>(component, (getItem() as MNoticeSystem).linkUrl)
            } else {
                component.showToast("当前版本不支持该消息类型，请前往应用商店升级版本")
            }
        }

        override fun updateViews() {
            super.updateViews()
            // Unknown types show the same upgrade message in place of their content.
            tvTextContent.text =
                if ("text" == (getItem() as MNoticeSystem).contentType) (getItem() as MNoticeSystem).content else "当前版本不支持该消息类型，请前往应用商店升级版本"
            // The detail label appears only for linked notices, matching checkStatus.
            tvTextDetail.visibility = if (checkStatus(null)) View.VISIBLE else View.GONE
        }
    }

    inner class ImgHolder(itemView: View, component: ViewComponent) :
        ViewHolder(itemView, component) {
        @BindView(R.id.iv_img_content)
        lateinit var ivImgContent: ImageView

        @BindView(R.id.iv_play)
        lateinit var ivPlay: ImageView

        @BindView(R.id.tv_img_detail)
        lateinit var tvImgDetail: TextView

        @BindView(R.id.view_mask)
        lateinit var viewMask: View

        @OnClick(R.id.cl_img_content, required = ["checkLightClick", "checkStatus"])
        fun onImgContentDetailClick() {
            handleClick(this@NoticeSystemAdapter, getItem() as MNoticeSystem)
            // A linked notice forwards whether it is an image or a video; an unlinked image opens
            // the preview, and an unlinked video gets only the report from handleClick.
            if (checkStatus(null)) {
                commonAPI!!.forwardUri<java.io.Serializable>(component, (getItem() as MNoticeSystem).linkUrl)
            } else if ("image" == (getItem() as MNoticeSystem).contentType) {
                UrlImagePreviewActivity.start(
                    this@NoticeSystemAdapter.component,
                    getItem()!!.extInfo.imageUrl,
                    8f,
                    ivImgContent
                )
            }
        }

        override fun updateViews() {
            super.updateViews()
            // 宽高调整(最长边720)
            var w = 720
            var h = 720
            val extInfo = getItem()!!.extInfo
            val width = extInfo.width
            val height = extInfo.height
            // Longest side becomes 720 with integer division: 1080x540 gives w=720,
            // h=540*720/1080=360; 600x1200 gives h=720, w=600*720/1200=360; 0x0 takes the
            // height==0 case and stays 720x720.
            if (width > height) {
                w = 720
                h = height * 720 / width
            } else {
                h = 720
                w = if (height == 0) 720 else width * 720 / height
            }
            val params = ivImgContent.layoutParams
            // Layout params are reassigned only when the size changes, so rebinding a same-sized
            // image does not request a new layout.
            if (params.width != w || params.height != h) {
                params.width = w
                params.height = h
                ivImgContent.layoutParams = params
            }
            // The mask and detail label appear only for linked notices, and the play icon only for
            // a linked video.
            viewMask.visibility = if (checkStatus(null)) View.VISIBLE else View.GONE
            tvImgDetail.visibility = if (checkStatus(null)) View.VISIBLE else View.GONE
            ivPlay.visibility =
                if ("video" == (getItem() as MNoticeSystem).contentType && checkStatus(null)) View.VISIBLE else View.GONE
            // A wider-than-tall size, e.g. 720x360 with ratio 2, picks the horizontal placeholder;
            // square or tall sizes pick the vertical one.
            val placeHolder = if (w / h.toFloat() > 1) R.mipmap.icon_default_image_hor else R.mipmap.icon_default_image_ver
            imageLoader.load(ivImgContent, getItem()!!.extInfo.imageUrl, placeHolder, placeHolder)
                .submit()
            // The image view gets its own listener besides the @OnClick container binding, and
            // each rebind replaces it, so it always acts on the current item.
            ivImgContent.setOnClickListener { onImgContentDetailClick() }
        }
    }

    open inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<MNoticeSystem>(itemView, component) {
        @BindView(R.id.iv_avatar)
        lateinit var ivAvatar: ImageView

        @BindView(R.id.tv_time)
        lateinit var tvTime: TextView

        /**
         * The session argument is ignored; the result depends only on linkUrl being neither null
         * nor empty.
         */
        override fun checkStatus(session: ClickAction?): Boolean {
            val url = (getItem()!! as MNoticeSystem).linkUrl
            return !(null == url || url.isEmpty())
        }

        open fun updateViews() {
            tvTime.text = ChatTimeFormatHelper.messageTimeFormat((getItem() as MNoticeSystem).createdAt)
            val avatar = imageLoader.load(
                ivAvatar, (getItem() as MNoticeSystem).fromUserInfo.avatarUrl,
                R.mipmap.icon_default_avatar, R.mipmap.icon_default_avatar
            )
            // The avatar request is built and then submitted, both on the same loader object.
            avatar.build()
            avatar.submit()
        }
    }

    companion object {
        /**
         * Static so holders can call it with their outer adapter, whose component is used for
         * reporting and navigation; the click is reported before the link prefix is checked, so
         * every notice click is reported even when neither branch matches.
         */
        @JvmStatic
        fun handleClick(noticeSystemAdapter: NoticeSystemAdapter, item: MNoticeSystem) {
            // 上报
            AdNavigator.reportMessage(
                noticeSystemAdapter.component,
                HandlerMessageType.CLICK, "", item.title, item.fromUserId, item.fromUserInfo.name
            )
            if (item.linkUrl.startsWith("selnelio://selnelio.cc/chat_group")) {
                AdNavigator.enterGroup(
                    noticeSystemAdapter.component,
                    EnterGroupEntity.NOTICE
                )
            } else if (item.linkUrl.startsWith("selnelio://selnelio.cc/themes")) {
                // 模板标记
                run {
                    val component: ViewComponent = noticeSystemAdapter.component
                    // For theme links this enables the EnterVideoDetail event, attaches the
                    // system-notice entrance to it and stores the entrance and page name in
                    // ContentEventHelper, so the detail page opened by forwardUri afterwards sees
                    // this notice as its source.
                    EventCollector.enable(true, SensorEntity.EnterVideoDetail::class.java)
                    EventCollector.attachProperties(
                        SensorEntity.EnterVideoDetail::class.java,
                        mapOf("templatedetail_entrance" to TplDetailEntrance.SYSTEM_NOTICE.value)
                    )
                    ContentEventHelper.detailEntrance = TplDetailEntrance.SYSTEM_NOTICE
                    ContentEventHelper.pageName = "模板-站内信"
                }
            }
        }

        /**
         * These are view type ids compared in onBindLayout and onCreateHolder; they only need to
         * differ.
         */
        private const val TYPE_TEXT = 2
        private const val TYPE_IMG = 1
    }
}
