/*
 * Shares a link to QQ with a title, summary and image. share fills a Bundle, then tries to launch
 * QqShareFragment through LifecycleActivity, and calls shareToQQ directly only when that launch
 * returns false. Exceptions thrown while building or sending the share become onError with code
 * -1.
 */
package com.prilanor.android.social.qq.share

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.lifecycle.LifecycleActivity
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.qq.R
import com.prilanor.android.third.common.Config

import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException
import app.qq.AuthCallbackListener
import app.qq.QqSdkHelper
import app.qq.QqShareFragment
import app.share.ShareProvider

@DoNotStrip
class QQShare : ShareProvider {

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
            val params = Bundle()
            params.putInt("req_type", 1)
            params.putString("title", entity.title)
            params.putString("summary", entity.content)
            params.putString("targetUrl", entity.webUrl)
            // When imageFile is non-empty, the local path sent is maskImageFile rather than
            // imageFile. Otherwise imageUri is sent as the image URL even if it is empty.
            if (!TextUtils.isEmpty(entity.imageFile)) {
                params.putString("imageLocalUrl", entity.maskImageFile)
            } else {
                params.putString("imageUrl", entity.imageUri)
            }

            params.putString("appName", activity.getString(R.string.app_name))
            // The same wrapped listener goes to both the fragment and the direct call, so the
            // result reaches the caller by either route.
            val listener1 = AuthCallbackListener(listener)
            if (!LifecycleActivity.launch(activity, QqShareFragment(params, listener1))) {
                // If getTencent returns null here, nothing is shared and the listener is not
                // called.
                QqSdkHelper.getTencent(activity)?.shareToQQ(activity, params, listener1)
            }
        } catch (e: Exception) {
            listener?.onError(SocialException(-1, e.localizedMessage))
        }
    }

}
