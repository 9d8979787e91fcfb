/*
 * Shares a local video to Line by sending an ACTION_SEND intent that carries the file as a stream
 * and targets Line's chat-picker activity directly. share checks that the file exists before it
 * builds the intent. If the file is missing, or any exception is thrown while the intent is built
 * or launched, the optional listener gets an error with code -1 and nothing is sent.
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
internal class LineShare : ShareProvider {

    override fun init(config: Config) {}

    /**
     * Support is reported unconditionally, so an absent Line app only surfaces when the launch in
     * share throws and the catch turns that into onError.
     */
    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        try {
            val platform = Platform.Line
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*"
            if (FileUtils.pathExists(entity.videoUri)) {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    AppUtils.getFileUri(activity.applicationContext, entity.videoUri)
                )
                shareIntent.setPackage(platform.packageName);
                // setClassName fixes the component inside Line's package, so no chooser appears;
                // request code 1 on the next line is the code any result would return with.
                shareIntent.setClassName(
                    platform.packageName,
                    platform.packageName + ".activity.selectchat.SelectChatActivity"
                );
                activity.startActivityForResult(shareIntent, 1)
            } else {
                listener?.onError(SocialException(-1, "视频文件不存在"))
            }
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
