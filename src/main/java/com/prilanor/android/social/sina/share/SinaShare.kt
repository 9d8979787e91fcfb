/*
 * Turns a ShareEntity into a WeiboMultiMessage and sends it through a WbShareHandler. The entity
 * type picks the object: text, webpage, image or video source. Title, description and a thumbnail
 * read from the entity's image file are then set on that same object. Missing input is reported to
 * the listener as code -2 and other failures as code -1. Any exception is caught and reported as
 * -1.
 */
package com.prilanor.android.social.sina.share

import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.file.util.FileUtils
import app.common.core.image.util.AdIdResolver
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException
import app.share.ShareProvider
import app.share.weibo.WeiboShareSdk
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.third.common.Config
import com.prilanor.android.third.common.PlatformConfig
import com.sina.weibo.sdk.api.BaseMediaObject
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.VideoSourceObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareHandler
import java.io.File
import java.io.FileInputStream

@DoNotStrip
class SinaShare : ShareProvider {

    /**
     * Writes the same shared WeiboShareSdk.appId that SinaLogin.init writes.
     */
    override fun init(config: Config) {
        val platformConfig = config as PlatformConfig
        WeiboShareSdk.appId = platformConfig.appKey
        platformConfig.appSecret
    }

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        // Defers to the ShareProvider default.
        return super.isSupportShare(activity)
    }

    override fun share(activity: FragmentActivity,  entity: ShareEntity, listener: SocialActionListener?) {
        try {
            // The SDK is installed and the handler registered on every share, before the message
            // is built.
            WeiboShareSdk.install(activity)
            val mWbShareHandler = WbShareHandler(activity)
            mWbShareHandler.registerApp()
            val weiboMessage = WeiboMultiMessage()
            // This stays null for any type without a branch below, and that leads to the
            // unsupported-type error at the end.
            var mediaObject: BaseMediaObject? = null
            when (entity.type) {
                ShareType.Text -> {
                    // The text object also becomes mediaObject, so it receives the title,
                    // description and thumbnail set later.
                    val textObject = TextObject()
                    textObject.text = entity.content
                    mediaObject = textObject
                    weiboMessage.textObject = textObject
                }
                ShareType.Link -> {
                    // A Link needs a non-empty webUrl. Otherwise the code reports -2 and stops.
                    if (!TextUtils.isEmpty(entity.webUrl)) {
                        val webpageObj = WebpageObject()
                        mediaObject = webpageObj
                        mediaObject.actionUrl = entity.webUrl
                        weiboMessage.mediaObject = webpageObj
                    } else {
                        listener?.onError(SocialException(-2, "链接参数为空"))
                        return
                    }
                }
                ShareType.Photo -> {
                    // Only checks that the path string is non-empty, not that the file exists.
                    if (!TextUtils.isEmpty(entity.getImageFile())) {
                        val imageObject = ImageObject()
                        mediaObject = imageObject
                        mediaObject.imagePath = entity.getImageFile()
                        weiboMessage.imageObject = imageObject
                    } else {
                        listener?.onError(SocialException(-2, "图片文件不存在"))
                        return
                    }
                }
                ShareType.Video -> {
                    // Goes ahead only when FileUtils.pathExists accepts both the video path and
                    // the cover image path.
                    if (FileUtils.pathExists(entity.videoUri, entity.getImageFile())) {
                        val videoObject = VideoSourceObject()
                        mediaObject = videoObject
                        videoObject.coverPath = Uri.fromFile(File(entity.getImageFile()))
                        videoObject.videoPath = Uri.fromFile(File(entity.videoUri))
                        weiboMessage.videoSourceObject = videoObject
                    } else {
                        listener?.onError(SocialException(-2, "文件不存在"))
                        return
                    }
                }
                else -> {}
            }
            if (mediaObject != null) {
                mediaObject.title = entity.title
                mediaObject.description = entity.content
                // A thumbnail is added for every type whose entity has an image file path, Text
                // included.
                if (!TextUtils.isEmpty(entity.getImageFile())) {
                    var imagePath = entity.getImageFile()
                    // Compares FileUtils.getTotalSize against 40 * 1L, which is 40. At or above
                    // that, a compressed copy is used instead of the original.
                    if (FileUtils.getTotalSize(imagePath) >= 40 * 1L) {
                        val mFile = File(imagePath)
                        // For /x/cover.jpg this gives /x/temp_cover.jpg, in the same directory.
                        val tempPath = File(mFile.parent, "temp_${mFile.name}").absolutePath
                        AdIdResolver.compressImage(imagePath, 150, 40, tempPath)
                        imagePath = tempPath
                    }
                    if (FileUtils.pathExists(imagePath)) {
                        // The bytes of the original image or its compressed copy become thumbData.
                        mediaObject.thumbData = FileUtils.readBytes(FileInputStream(imagePath))
                    } else {
                        // There is no return here, so after onError the message is still sent
                        // without a thumbnail.
                        listener?.onError(SocialException(-1, "缩略图文件异常"))
                    }
                }
                // Sent only when a media object was built.
                mWbShareHandler.shareMessage(weiboMessage, true)
            } else {
                listener?.onError(SocialException(-1, "不支持分享类型"))
            }
        } catch (e: Exception) {
            // The reported message is the exception's localizedMessage, which can be null.
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
