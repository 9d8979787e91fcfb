package com.prilanor.android.social.kuaishou.share

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.third.common.Config
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig

import h.k.a.b
import h.k.b.a.d.b.c_2
import h.k.b.a.d.b.d_2
import h.k.b.a.d.b.h_2
import h.d.a.social.SocialActionListener
import app.kwai.KwaiResponseHandler
import app.kwai.KwaiState
import app.share.ShareProvider

@Keep
class KuaiShouShare: ShareProvider {
    override fun init(config: Config) {

    }

    override fun isSupportShare(activity: FragmentActivity): Boolean {
        return true
    }

    override fun share(activity: FragmentActivity, entity: ShareEntity, listener: SocialActionListener?) {
        // The callback is stored globally, so a second share made before the first finishes
        // replaces the listener.
        KwaiState.callback = listener

        val context = activity.application
        // isPending works as a one-time setup guard. The first share builds KwaiState.api and
        // later shares reuse it. Nothing in this class resets the flag.
        if (!KwaiState.isPending) {
            // The application context is stored, not the activity, so the held reference does not
            // keep the activity alive.
            b.b = context
            b.c = b()
            KwaiState.api = h.k.b.a.e.d_2(context)
            // 配置OpenSdk
            val builder = OpenSdkConfig.b()
            builder.c = true
            builder.d = true
            builder.a = true
            builder.b = true
            builder.e = false
            val config = OpenSdkConfig(builder, null)
            KwaiState.api.d(config)
            KwaiState.api.a(KwaiResponseHandler)
            // The flag is set last, so an exception during setup leaves it false and the next
            // share retries setup.
            KwaiState.isPending = true
        }
        // Only Video and Photo are sent. Other types return without calling the listener.
        if (entity.type == ShareType.Video) {
            val videoApi = h_2().apply {
                b = KwaiState.api.c()
                a_4 = "SingleVideoEdit"
                c = KwaiState.appPackages
                d = c_2().apply {
                    a = arrayListOf(entity.videoUri)
                }
            }
            KwaiState.api.b(videoApi, activity)
        } else if (entity.type == ShareType.Photo) {
            val photoApi = d_2().apply {
                b = KwaiState.api.c()
                a_4 = "SinglePictureEdit"
                c = KwaiState.appPackages
                d = c_2().apply {
                    a = arrayListOf(entity.imageUri)
                }
            }
            KwaiState.api.b(photoApi, activity)
        }
    }


}
