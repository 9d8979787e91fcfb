/*
 * Hands a local video to the YouTube app through ACTION_SEND, with the file as a stream, the
 * intent limited to YouTube's package and request code 1. Only videoUri is considered, and a
 * missing file or any exception is reported to the listener with code -1.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.file.util.FileUtils
import app.share.ShareProvider
import app.util.AppUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException

@DoNotStrip
internal class YouTubeShare : ShareProvider {

    override fun init(config: Config) {}

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        val platform = Platform.YouTube
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The type is fixed to video because images are never sent from here, and other entity
            // fields such as title or content are not attached.
            shareIntent.type = "video/*"

            // pathExists gates the whole launch, so nothing is started for an entity without a
            // video on disk.
            if (FileUtils.pathExists(entity.videoUri)) {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    AppUtils.getFileUri(activity.applicationContext, entity.videoUri)
                )
                shareIntent.setPackage(platform.packageName);
                activity.startActivityForResult(shareIntent, 1)
            } else {
                listener!!.onError(SocialException(-1, "视频文件不存在"))
            }
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
