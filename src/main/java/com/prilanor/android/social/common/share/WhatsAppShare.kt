/*
 * Shares a link, a video or a photo to WhatsApp, choosing the content by entity.type rather than
 * by which fields are filled. A link goes as plain text carrying webUrl. A video or photo goes as
 * a stream of the local file, with title and content as text. Every branch that launches limits
 * the intent to WhatsApp's package and uses request code 1, and missing files and exceptions reach
 * the listener with code -1.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.file.util.FileUtils
import app.share.ShareProvider
import app.util.AppUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException

@DoNotStrip
internal class WhatsAppShare : ShareProvider {

    override fun init(config: Config) {

    }

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        val platform = Platform.WhatsApp
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // For Link the file fields are ignored, so a link entity with a video attached still
            // shares only the URL.
            if(entity.type == ShareType.Link){
                shareIntent.type = "text/plain"

                shareIntent.putExtra(Intent.EXTRA_TITLE, entity.title)
                shareIntent.putExtra(Intent.EXTRA_TEXT, entity.webUrl)
                shareIntent.setPackage(platform.packageName)
                activity.startActivityForResult(shareIntent, 1)
            }else{
                // 支持普通的视频和图片分享
                var transmitFilePath: String? = null
                if(entity.type == ShareType.Video){
                    transmitFilePath = entity.videoUri
                    shareIntent.type = "video/*"
                }else if(entity.type == ShareType.Photo){
                    transmitFilePath = entity.imageUri
                    shareIntent.type = "image/*"
                }
                // Both checks are needed: the null test covers unsupported types, and pathExists
                // covers a path that is set but has no file behind it. For example, type Photo
                // with imageUri pointing to a deleted file reaches onError.
                if(transmitFilePath != null && FileUtils.pathExists(transmitFilePath)){
                    shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        AppUtils.getFileUri(activity.applicationContext, transmitFilePath)
                    )
                    // Unlike the Line and YouTube providers, file shares here also carry title and
                    // content text.
                    shareIntent.putExtra(Intent.EXTRA_TITLE, entity.title)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, entity.content)
                    shareIntent.setPackage(platform.packageName)
                    activity.startActivityForResult(shareIntent, 1)
                }else{
                    listener!!.onError(SocialException(-1, "the file does not exist"))
                }
            }
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
