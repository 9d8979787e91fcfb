/*
 * Shares to a WeChat chat session, or opens a WeChat mini program. For Text, Link, Photo and Video
 * it builds the same kind of WXMediaMessage as WeChatCircleShare, but with the session scene. For
 * Program, the entity's miniProgram either becomes a WXLaunchMiniProgram request sent as it is, or
 * becomes a mini program share card. In the share card case, `req` is built from the message
 * afterward. The shared WeChatSdk api is recreated first, and the listener is stored in
 * WechatCallbackActivity.shareCallback just before sending.
 */
package com.prilanor.android.social.wechat.share

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.file.util.FileUtils
import app.common.core.image.util.AdIdResolver
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException
import app.share.ShareProvider
import h.d.a.social.wechat.WeChatLogin
import h.d.a.social.wechat.WeChatSdk
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.social.wechat.WechatCallbackActivity
import com.prilanor.android.third.common.Config
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.io.FileInputStream

@DoNotStrip
class WeChatShare : ShareProvider {

    override fun init(config: Config) {
        WeChatSdk.applyConfig(config)
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        try {
            val app = activity.applicationContext
            // This replaces the same shared WeChatSdk.api that WeChatCircleShare sets.
            WeChatSdk.api = WXAPIFactory.createWXAPI(app, WeChatSdk.appId, true)
            WeChatSdk.api.registerApp(WeChatSdk.appId)
            val api = WeChatSdk.api
            if (!api.isWXAppInstalled) {
                listener?.onError(SocialException(-1, "请下载最新版微信"))
                return
            }
            // Each branch assigns this. It ends up holding either a launch request that is ready
            // to send, or null until the message request is built below.
            var req: BaseReq?
            val media = WXMediaMessage()
            var mediaObject: WXMediaMessage.IMediaObject? = null
            val type = entity.type
            // From here, each type branch leaves `req` null and sets mediaObject, except a mini
            // program launch, which does the reverse.
            if (type == ShareType.Text) {
                req = null
                val obj = WXTextObject()
                obj.text = entity.content
                mediaObject = obj
            } else if (type == ShareType.Link) {
                req = null
                val obj = WXWebpageObject()
                obj.webpageUrl = entity.webUrl
                mediaObject = obj
            } else if (type == ShareType.Photo) {
                req = null
                if (TextUtils.isEmpty(entity.getImageFile())) {
                    listener?.onError(SocialException(-2, "图片文件不存在"))
                    return
                }
                val obj = WXImageObject()
                // As in WeChatCircleShare, the check is on getImageFile but the shared path comes
                // from getMaskImageFile.
                obj.imagePath = WeChatLogin.getShareFileUri(app, entity.getMaskImageFile()).toString()
                mediaObject = obj
            } else if (type == ShareType.Video) {
                req = null
                // startsWith is case-sensitive, so only lowercase prefixes count as remote. Here
                // the remote URL is passed as it is and a local file goes through
                // getShareFileUri.
                if (entity.videoUri.startsWith("http://")
                    || entity.videoUri.startsWith("https://")
                ) {
                    val obj = WXVideoObject()
                    obj.videoUrl = entity.videoUri
                    mediaObject = obj
                } else if (FileUtils.pathExists(entity.videoUri)) {
                    val obj = WXVideoFileObject()
                    obj.filePath = WeChatLogin.getShareFileUri(app, entity.videoUri).toString()
                    mediaObject = obj
                } else {
                    listener?.onError(SocialException(-2, "视频文件不存在"))
                    return
                }
            } else if (type == ShareType.Program) {
                val miniProgram = entity.miniProgram
                if (miniProgram != null) {
                    // A launcher entry opens the mini program directly. mediaObject stays null, so
                    // the thumbnail and message block is skipped and this request is sent as it
                    // is.
                    if (miniProgram.launcher) {
                        req = WXLaunchMiniProgram.Req().also {
                            // A status of "1" selects test, "2" selects preview, and any other
                            // value, null included, selects release.
                            if (miniProgram.status == "1") {
                                it.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
                            } else if (miniProgram.status == "2") {
                                it.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                            } else {
                                it.miniprogramType =
                                    WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                            }
                            it.path = miniProgram.pagepath
                            it.userName = miniProgram.username
                        }
                    } else {
                        req = null
                        // A mini program share card. Its webpageUrl comes from
                        // miniProgram.webpage, and it is sent like any other media message.
                        val obj = WXMiniProgramObject()
                        if (miniProgram.status == "1") {
                            obj.miniprogramType =
                                WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
                        } else if (miniProgram.status == "2") {
                            obj.miniprogramType =
                                WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                        } else {
                            obj.miniprogramType =
                                WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                        }
                        obj.path = miniProgram.pagepath
                        obj.userName = miniProgram.username
                        obj.webpageUrl = miniProgram.webpage
                        mediaObject = obj
                    }
                } else {
                    // A Program entity without miniProgram data reports -1 and stops.
                    req = null
                    listener?.onError(SocialException(-1, "小程序分享参数错误"))
                    return
                }
            } else {
                // Unsupported types leave both `req` and mediaObject null, so they end in the
                // parameter error below.
                req = null
            }
            if (mediaObject != null) {
                if (!TextUtils.isEmpty(entity.getImageFile())) {
                    var imgPath = entity.getMaskImageFile()
                    // Thumbnail size limit in KB
                    val limitSize =
                        if (entity.type == ShareType.Program) 128 else 30
                    if (FileUtils.getTotalSize(imgPath) >= limitSize * 1024) {
                        val imgFile = File(imgPath)
                        val tempPath = File(imgFile.parent, "temp_${imgFile.name}").absolutePath
                        AdIdResolver.compressImage(
                            imgPath,
                            150,
                            limitSize,
                            tempPath
                        )
                        imgPath = tempPath
                    }
                    if (FileUtils.pathExists(imgPath)) {
                        media.thumbData = FileUtils.readBytes(FileInputStream(imgPath))
                    } else {
                        // A missing thumbnail stops the share before anything is sent.
                        listener?.onError(SocialException(-1, "缩略图异常"))
                        return
                    }
                }
                media.mediaObject = mediaObject
                media.title = entity.title
                media.description = entity.content
                // This replaces `req`, which is null on every path that builds a media object.
                req = SendMessageToWX.Req().also {
                    it.transaction = System.currentTimeMillis().toString()
                    it.message = media
                    // The session scene sends the message to a chat, not to the timeline.
                    it.scene = SendMessageToWX.Req.WXSceneSession
                }
            }
            // This is reached with null `req` only for unsupported types, which get the generic
            // parameter error.
            if (req != null && req.checkArgs()) {
                // Set just before sending. A later share overwrites this static slot.
                WechatCallbackActivity.shareCallback = listener
                api.sendReq(req)
            } else {
                listener?.onError(SocialException(-1, "分享参数错误"))
            }
        } catch (e: java.lang.Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }

    /**
     * Always true. Whether WeChat is installed is checked only inside share.
     */
    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }
}
