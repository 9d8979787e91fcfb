/*
 * Shares a video or an image to Douyin through AppUtils.shareToDouyin, passing the entity's
 * hashtags along with it. init sets up the SDK from Config, and support is read from the SDK API's
 * isAppSupportShare flag. share picks one media kind, wraps its path in a single-item list and
 * passes the listener on to shareToDouyin. Only an empty entity or an exception is reported here
 * directly.
 */
package com.prilanor.android.social.douyin

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.share.ShareProvider
import app.share.check.AuthHelper
import app.util.AppUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.third.common.Config
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException
import java.util.ArrayList

@DoNotStrip
internal class DouYinShare : ShareProvider {

    override fun init(config: Config) {
        AppUtils.initShareSdk(config)
    }

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        // The cast assumes the helper is an AuthHelper; a mismatch throws to the caller, since
        // there is no catch here.
        val shareHelper = AppUtils.createSdkHelper(activity) as AuthHelper
        return shareHelper.api.isAppSupportShare
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        // run makes the entity the receiver, so videoUri, imageUri and hashTagList below are the
        // entity's own fields.
        entity.run {
            try {
                // The video takes precedence, so with both paths set only the video is shared. The
                // second argument to shareToDouyin tells the cases apart: 0 on the video branch
                // and 1 on the image branch.
                if (!TextUtils.isEmpty(videoUri)) {
                    // 视频分享
                    val videoPathList = arrayListOf(videoUri)

                    AppUtils.shareToDouyin(
                        activity,
                        0,
                        listener,
                        hashTagList,
                        ArrayList(videoPathList.toList())
                    )
                } else if (!TextUtils.isEmpty(imageUri)) {
                    // 图片
                    val imageList = arrayListOf(imageUri)

                    AppUtils.shareToDouyin(
                        activity,
                        1,
                        listener,
                        entity.hashTagList,
                        ArrayList(imageList.toList())
                    )
                } else {
                    // With neither path set, the error uses code 0, which differs from the -1 the
                    // catch below reports.
                    listener?.onError(
                        SocialException(
                            0,
                            "unknow fail type"
                        )
                    )
                }
            } catch (e: Exception) {
                listener?.onError(SocialException(-1, e.localizedMessage))
            }
        }
    }
}
