/*
 * Shares a single video or picture through the Kwai open API. On the first call it builds a
 * KwaiOpenAPI on the application context, configures it, registers KwaiResponseHandler and sets
 * KwaiState.isPending, so later calls reuse that shared instance. Each call stores its listener in
 * KwaiState.callback, replacing any earlier one, then sends one edit request whose media list
 * holds only the entity's URI.
 */
package com.prilanor.android.social.kuaishou.share

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.third.common.Config
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig

import com.kwai.auth.KwaiAuthAPI
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo
import com.kwai.opensdk.sdk.model.postshare.SinglePictureEdit
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import h.d.a.social.SocialActionListener
import app.kwai.KwaiResponseHandler
import app.kwai.KwaiState
import app.share.ShareProvider

@Keep
class KuaiShouShare: ShareProvider {
    override fun init(config: Config) {

    }

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        // The listener is stored before any request is sent, so the registered response handler
        // can find it through KwaiState.
        KwaiState.callback = listener

        val context = activity.application
        // isPending acts as a one-time setup flag, and nothing in this class clears it, so
        // configuration and listener registration happen once per process.
        if (!KwaiState.isPending) {
            KwaiAuthAPI.init(context)
            KwaiState.api = KwaiOpenAPI(context)
            // 配置OpenSdk
            val builder = OpenSdkConfig.Builder()
            builder.setSetNewTaskFlag(true)
            builder.setSetClearTaskFlag(true)
            builder.setGoToMargetAppNotInstall(true)
            builder.setGoToMargetAppVersionNotSupport(true)
            builder.setShowDefaultLoading(false)
            val config = builder.build()
            KwaiState.api.setOpenSdkConfig(config)
            KwaiState.api.addKwaiAPIEventListerer(KwaiResponseHandler)
            KwaiState.isPending = true
        }
        // Only the Video and Photo types send a request. Any other type returns without sending
        // anything and without calling the listener.
        if (entity.type == ShareType.Video) {
            val videoApi = SingleVideoEdit.Req().apply {
                sessionId = KwaiState.api.openAPISessionId
                transaction = "SingleVideoEdit"
                platformArray = KwaiState.appPackages
                mediaInfo = PostShareMediaInfo().apply {
                    // The media list holds exactly one entry, the entity's video URI.
                    mMultiMediaAssets = arrayListOf(entity.videoUri)
                }
            }
            KwaiState.api.sendReq(videoApi, activity)
        } else if (entity.type == ShareType.Photo) {
            val photoApi = SinglePictureEdit.Req().apply {
                sessionId = KwaiState.api.openAPISessionId
                transaction = "SinglePictureEdit"
                platformArray = KwaiState.appPackages
                mediaInfo = PostShareMediaInfo().apply {
                    // The media list holds exactly one entry, the entity's image URI.
                    mMultiMediaAssets = arrayListOf(entity.imageUri)
                }
            }
            KwaiState.api.sendReq(photoApi, activity)
        }
    }


}
