/*
 * Sends an image or a video straight to WeChat's share screen by naming its component, using
 * ACTION_SEND with a stream URI and read permission granted. The branch sets the MIME type and the
 * URI together and leaves uri null when no file qualifies. That null is what routes to the
 * listener's error with code -1.
 */
package com.prilanor.android.social.common.share

import android.content.Intent
import android.net.Uri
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
internal class WechatFileShare : ShareProvider {

    override fun init(config: Config) {}

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        val platform = Platform.Wechat
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            var uri: Uri? = null
            // The image wins over the video; imageFile is only checked for emptiness, while
            // videoUri must exist on disk. If getFileUri returns null for the chosen path, the
            // error branch below runs as well.
            if (!TextUtils.isEmpty(entity.imageFile)) {
                shareIntent.type = "image/*"
                uri = AppUtils.getFileUri(activity.applicationContext, entity.imageFile)
            } else if (FileUtils.pathExists(entity.videoUri)) {
                shareIntent.type = "video/*"
                uri = AppUtils.getFileUri(activity.applicationContext, entity.videoUri)
            }
            if (uri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // Read permission lets WeChat open a content URI that it does not own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setPackage(platform.packageName);
                // setClassName bypasses any chooser, and if that activity is missing the launch
                // throws and the catch reports it.
                shareIntent.setClassName(platform.packageName, platform.packageName + ".ui.tools.ShareImgUI");
                activity.startActivity(shareIntent)
            } else {
                listener!!.onError(SocialException(-1, "分享文件数据不存在"))
            }
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
