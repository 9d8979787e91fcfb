/*
 * Shares to Qzone in one of two modes, chosen by whether entity.videoUri names an existing path.
 * Without a video it sends a req_type 1 share with a title, summary, one image and a target URL.
 * With a video it sends a req_type 4 publish with the video path and an optional image. Each mode
 * first tries to launch its fragment through LifecycleActivity and calls the Tencent SDK directly
 * only when that launch returns false. Exceptions become onError with code -1.
 */
package com.prilanor.android.social.qq.share

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.lifecycle.LifecycleActivity
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.third.common.Config

import app.file.util.FileUtils
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException
import app.qq.AuthCallbackForwarder
import app.qq.QqSdkHelper
import app.qq.QzonePublishFragment
import app.qq.QzoneShareFragment
import app.share.ShareProvider

@DoNotStrip
class QQZoneShare: ShareProvider {
    override fun init(config: Config) {
        QqSdkHelper.applyConfig(config)
    }

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return super.isSupportShare(activity)
    }

    override fun share(
        activity: FragmentActivity,
        entity: ShareEntity,
        listener: SocialActionListener?
    ) {
        try {
            // For example, a videoUri pointing at an existing file selects the publish branch,
            // while a path that pathExists rejects selects the image share.
            val shouldPublish = FileUtils.pathExists(entity.videoUri)
            val params = Bundle()
            val listener1 = AuthCallbackForwarder(listener)
            if (!shouldPublish) {
                params.putInt("req_type", 1)
                params.putString("title", entity.title)
                params.putString("summary", entity.content)
                // At most one image goes into the list. A non-empty imageUri is preferred as a
                // remote URL. Otherwise maskImageFile is used as a local path when imageFile is
                // non-empty.
                val arrayList: ArrayList<String?> = ArrayList()
                if (!TextUtils.isEmpty(entity.imageUri)) {
                    arrayList.add(entity.imageUri)
                    params.putStringArrayList("imageUrl", arrayList)
                } else if(!TextUtils.isEmpty(entity.imageFile)) {
                    arrayList.add(entity.maskImageFile)
                    params.putStringArrayList("imageLocalUrl", arrayList)
                } else {
                    // With neither image present, the share branch stops here with code -1, and
                    // nothing reaches the fragment or the SDK.
                    listener?.onError(SocialException(-1, "图片资源不存在"))
                    return
                }
                params.putString("targetUrl", entity.webUrl)
                if (!LifecycleActivity.launch(activity, QzoneShareFragment(params, listener1))) {
                    // If getTencent returns null, the share is skipped and the listener hears
                    // nothing.
                    QqSdkHelper.getTencent(activity)?.shareToQzone(activity, params, listener1)
                }
            } else {
                // Unlike the share branch, a missing image does not stop the publish. In that case
                // the bundle carries only req_type and videoPath.
                params.putInt("req_type", 4)
                val arrayList: ArrayList<String?> = ArrayList()
                if (!TextUtils.isEmpty(entity.imageUri)) {
                    arrayList.add(entity.imageUri)
                    params.putStringArrayList("imageUrl", arrayList)
                } else if(!TextUtils.isEmpty(entity.imageFile)) {
                    arrayList.add(entity.maskImageFile)
                    params.putStringArrayList("imageLocalUrl", arrayList)
                }
                params.putString("videoPath", entity.videoUri)
                if (!LifecycleActivity.launch(activity, QzonePublishFragment(params, listener1))) {
                    // The publish uses its own fragment and publishToQzone but reuses the same
                    // forwarder, so results reach the caller the same way as in the share branch.
                    QqSdkHelper.getTencent(activity)?.publishToQzone(activity, params, listener1)
                }
            }
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }
}
