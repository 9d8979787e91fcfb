/*
 * Opens the system share chooser for an image or a video without targeting any particular app. The
 * file path becomes a content URI through the app's own FileProvider authority, which is the
 * package name plus ".provider". Read permission is granted on the intent so that whichever app
 * the user picks can open the file. An entity with no image and no video, or any exception, is
 * reported to the listener with code -1.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.share.ShareProvider
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.third.common.Config
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException
import java.io.File

@DoNotStrip
internal class MoreShare : ShareProvider {

    override fun init(config: Config) {}

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        try {
            if (TextUtils.isEmpty(entity.videoUri) && TextUtils.isEmpty(entity.imageUri)) {
                listener?.onError(SocialException(-1, "无分享文件"))
            } else {
                // The image takes precedence, because isVideo is true only when imageUri is empty.
                // For example, imageUri empty with videoUri set gives a video share, and both set
                // gives an image share; videoPath then holds whichever path was chosen.
                val isVideo = TextUtils.isEmpty(entity.imageUri)
                val videoPath = if (isVideo) entity.videoUri else entity.imageUri
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = if (isVideo) "video/*" else "image/*"
                // Assigning flags replaces any earlier ones, so the read-permission flag has to be
                // added after this line, as it is.
                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // getUriForFile throws IllegalArgumentException when the path lies outside the
                // roots configured for that authority, and the catch below reports it; it does not
                // check whether the file exists.
                var shareVideoUri: Uri? = FileProvider.getUriForFile(
                    activity,
                    activity.applicationContext.packageName + ".provider",
                    File(videoPath)
                )

                if (shareVideoUri != null) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareVideoUri)
                    // createChooser wraps the intent so the user picks the target each time, and
                    // the string is the chooser's heading.
                    activity.startActivity(Intent.createChooser(shareIntent, "分享到"))
                } else {
                    listener!!.onError(SocialException(-1, "视频文件不存在"))
                }
            }
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
