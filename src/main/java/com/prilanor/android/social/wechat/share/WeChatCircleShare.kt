/*
 * Shares to the WeChat timeline. It recreates the shared WeChatSdk api, checks that WeChat is
 * installed, and builds a WXMediaMessage from the entity's text, link, image or video. It adds a
 * thumbnail from the entity's mask image, compressed when it is too large, and sends a
 * SendMessageToWX request with the timeline scene. The listener is stored in
 * WechatCallbackActivity.shareCallback before the request goes out, so the result can be reported
 * after WeChat returns. Errors found before sending go straight to the listener.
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File
import java.io.FileInputStream

@DoNotStrip
class WeChatCircleShare : ShareProvider {

    /**
     * Writes into the WeChatSdk state that WeChatShare also uses.
     */
    override fun init(config: Config) {
        WeChatSdk.applyConfig(config)
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        try {
            val app = activity.applicationContext
            // A new api replaces WeChatSdk.api on every share and is registered with the current
            // appId. WeChatShare reads and replaces the same field.
            WeChatSdk.api = WXAPIFactory.createWXAPI(app, WeChatSdk.appId, true)
            WeChatSdk.api.registerApp(WeChatSdk.appId)
            val api = WeChatSdk.api
            // Checked before any message is built. If WeChat is missing, the code reports -1 and
            // nothing is sent.
            if (!api.isWXAppInstalled) {
                listener?.onError(SocialException(-1, "请下载最新版微信"))
                return
            }
            val media = WXMediaMessage()
            var mediaObject: WXMediaMessage.IMediaObject? = null
            val type = entity.type
            if (type == ShareType.Text) {
                val obj = WXTextObject()
                obj.text = entity.content
                mediaObject = obj
            } else if (type == ShareType.Link) {
                val obj = WXWebpageObject()
                obj.webpageUrl = entity.webUrl
                mediaObject = obj
            } else if (type == ShareType.Photo) {
                // The check uses getImageFile, but the shared path below comes from
                // getMaskImageFile.
                if (TextUtils.isEmpty(entity.getImageFile())) {
                    listener?.onError(SocialException(-2, "图片文件不存在"))
                    return
                }
                val obj = WXImageObject()
                // The file is shared through the URI string that WeChatLogin.getShareFileUri
                // returns, not through the raw path.
                obj.imagePath = WeChatLogin.getShareFileUri(app, entity.getMaskImageFile()).toString()
                mediaObject = obj
            } else if (type == ShareType.Video) {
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
            } else {
                // Every other type, including Program, is rejected here. So any path that reaches
                // the next block has a media object.
                listener?.onError(SocialException(-1, "不支持分享方式"))
                return
            }
            if (mediaObject != null) {
                if (!TextUtils.isEmpty(entity.getImageFile())) {
                    // The thumbnail is read from the mask image, although its presence is judged
                    // by getImageFile.
                    var imgPath = entity.getMaskImageFile()
                    // Thumbnail size limit in KB
                    val limitSize =
                        if (entity.type == ShareType.Program) 128 else 30
                    if (FileUtils.getTotalSize(imgPath) >= limitSize * 1024) {
                        val imgFile = File(imgPath)
                        // The compressed copy is written next to the source as temp_<name>.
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
                        listener?.onError(SocialException(-1, "缩略图文件异常"))
                        // Unlike SinaShare, a missing thumbnail stops the share.
                        return
                    }
                }
                media.mediaObject = mediaObject
                media.title = entity.title
                media.description = entity.content
                val req = SendMessageToWX.Req()
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = System.currentTimeMillis().toString()
                req.message = media
                // The timeline scene is what makes this differ from WeChatShare, which uses the
                // session scene.
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                // Only a request that passes checkArgs is sent. Otherwise the code reports -1.
                if (req.checkArgs()) {
                    // This is a single static slot, so a later share replaces the listener stored
                    // here.
                    WechatCallbackActivity.shareCallback = listener
                    api.sendReq(req)
                } else {
                    listener?.onError(SocialException(-1, "分享参数错误"))
                }
            } else {
                listener?.onError(SocialException(-1, "不支持分享类型"))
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
