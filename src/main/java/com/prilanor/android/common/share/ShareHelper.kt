package com.prilanor.android.common.share

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MH5Share
import com.selvinor.SelneLio.model.MWxLiteShare
import h.d.a.social.SocialActionListener
import app.album.matte.ShareHelper as ChannelShare

/**
 * Shares of the chat groups, classrooms and live rooms: their H5 page (MH5Share: title, content,
 * url, image) as a link, or their WeChat mini program (MWxLiteShare). The platform's app must be
 * installed; otherwise a toast says so and nothing is shared.
 */
object ShareHelper {

    @JvmStatic
    @JvmOverloads
    fun share(
        component: ViewComponent,
        platform: Platform?,
        h5Share: MH5Share?,
        listener: SocialActionListener? = ShareCallback(component, true)
    ) {
        if (platform == null || h5Share == null) return
        val entity = ShareEntity.createLink(h5Share.title, h5Share.content, h5Share.url, h5Share.imageUrl)
        ChannelShare.share(component, platform, entity, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun shareTo(
        component: ViewComponent,
        platform: Platform?,
        h5Share: MH5Share?,
        listener: SocialActionListener? = ShareCallback(component, true)
    ) = share(component, platform, h5Share, listener)

    @JvmStatic
    fun shareWeb(component: ViewComponent, platform: Platform?, h5Share: MH5Share?, listener: SocialActionListener?) =
        share(component, platform, h5Share, listener)

    @JvmStatic
    fun shareToMiniProgram(component: ViewComponent, wxLiteShare: MWxLiteShare?, listener: SocialActionListener?) {
        ChannelShare.shareToWeChatProgram(component, wxLiteShare, listener)
    }

    @JvmStatic
    fun shareMiniProgram(component: ViewComponent, wxLiteShare: MWxLiteShare?, listener: SocialActionListener?) =
        shareToMiniProgram(component, wxLiteShare, listener)

    /**
     * Loading and failure toasts of a share; reaching the platform counts as done
     * (onShareComplete), coming back without sharing as cancelled (onShareCancel).
     */
    open class ShareCallback(component: ViewComponent, showLoading: Boolean) :
        ChannelShare.ShareListenerAdapter(component, showLoading) {

        open fun onShareComplete() {}

        open fun onShareCancel() {}

        override fun onStart() {
            super.onStart()
            onShareComplete()
        }

        override fun onFinish() {
            super.onFinish()
            onShareCancel()
        }
    }
}
