/*
 * Shares an image or, failing that, a video to Messenger with an ACTION_SEND intent limited to
 * Messenger's package. The title and content travel as EXTRA_TITLE and EXTRA_TEXT alongside the
 * file stream, and errors reach the listener with code -1.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import android.text.TextUtils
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
internal class MessengerShare : ShareProvider {

    override fun init(config: Config) {}

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        val platform = Platform.Messenger
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The MIME type and the stream below use the same test, so a non-empty imageFile wins;
            // an entity with both an image and a video shares only the image.
            shareIntent.type = if (!TextUtils.isEmpty(entity.imageFile)) "image/*" else "video/*"

            shareIntent.putExtra(Intent.EXTRA_TITLE, entity.title)
            shareIntent.putExtra(Intent.EXTRA_TEXT, entity.content)
            // The image path is only checked for emptiness and passed on without looking at the
            // disk, while the video path must exist on disk.
            if (!TextUtils.isEmpty(entity.imageFile)) {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    AppUtils.getFileUri(activity.applicationContext, entity.imageFile)
                )
            } else if (FileUtils.pathExists(entity.videoUri)) {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    AppUtils.getFileUri(activity.applicationContext, entity.videoUri)
                )
            } else {
                // Returning here skips setPackage and the launch, so no intent goes out when
                // neither file qualifies.
                listener!!.onError(SocialException(-1, "分享文件不存在"))
                return
            }
            shareIntent.setPackage(platform.packageName);
            // Plain startActivity is used, so no result is delivered back to the activity, unlike
            // the Line and YouTube providers.
            activity.startActivity(shareIntent)
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
