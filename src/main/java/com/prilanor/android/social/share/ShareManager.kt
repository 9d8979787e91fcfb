/*
 * Resolves a share provider for each Platform by reflection from a table of class names.
 * getProvider creates the instance, initializes it with the Config that Config.getConfig picks for
 * that class name from `configs`, and caches it per platform. share() turns the listener's loading
 * state on, lets the entity prepare its image file, then turns loading off and hands the entity to
 * the provider. Because a cached provider is never initialized again, `configs` must be set before
 * the first call that touches a platform.
 */
package com.prilanor.android.social.share

import android.Manifest
import androidx.annotation.RequiresPermission
import androidx.fragment.app.FragmentActivity
import h.d.a.social.SocialActionListener
import app.share.ShareProvider
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.system.Platform
import com.prilanor.android.third.common.Config

/**
 * A singleton, so the class table, the provider cache and the configs are shared by every caller
 * in the process.
 */
object ShareManager {

    // Provider implementation class per platform, instantiated by reflection
    @JvmField
    val platformClasses: MutableMap<Platform, String> = LinkedHashMap()

    /**
     * Entries keep insertion order because the map is a LinkedHashMap. TIKTOK_I18N and
     * TIKTOK_I18N_2 name the same class, but the cache is keyed by platform, so each of them gets
     * its own instance.
     */
    init {
        platformClasses[Platform.Wechat] = "com.prilanor.android.social.wechat.share.WeChatShare"
        platformClasses[Platform.WechatCircle] =
            "com.prilanor.android.social.wechat.share.WeChatCircleShare"
        platformClasses[Platform.Snapchat] = "com.prilanor.android.social.snapchat.SnapChatShare"
        platformClasses[Platform.KuaiShou] =
            "com.prilanor.android.social.kuaishou.share.KuaiShouShare"
        platformClasses[Platform.TIKTOK] =
            "com.prilanor.android.social.douyin.DouYinShare"
        platformClasses[Platform.TIKTOK_I18N] =
            "com.prilanor.android.social.tiktok.TikTok18nShare"
        platformClasses[Platform.TIKTOK_I18N_2] =
            "com.prilanor.android.social.tiktok.TikTok18nShare"
        platformClasses[Platform.Sina] =
            "com.prilanor.android.social.sina.share.SinaShare"
        platformClasses[Platform.QQ] =
            "com.prilanor.android.social.qq.share.QQShare"
        platformClasses[Platform.QZone] =
            "com.prilanor.android.social.qq.share.QQZoneShare"
        platformClasses[Platform.Facebook] =
            "com.prilanor.android.social.facebook.share.FacebookShare"
        platformClasses[Platform.Instagram] =
            "com.prilanor.android.social.instagram.share.InstagramShare"
        platformClasses[Platform.Twitter] =
            "com.prilanor.android.social.twitter.share.TwitterShare"
        platformClasses[Platform.More] =
            "com.prilanor.android.social.common.share.MoreShare"
        platformClasses[Platform.YouTube] =
            "com.prilanor.android.social.common.share.YouTubeShare"
        platformClasses[Platform.WechatNative] =
            "com.prilanor.android.social.common.share.WechatFileShare"
        platformClasses[Platform.Messenger] = "com.prilanor.android.social.common.share.MessengerShare"
        platformClasses[Platform.Line] = "com.prilanor.android.social.common.share.LineShare"
        platformClasses[Platform.WhatsApp] = "com.prilanor.android.social.common.share.WhatsAppShare"
    }

    /**
     * Returns null for a platform with no entry in the table.
     */
    fun getProviderClassName(platform: Platform) = platformClasses[platform]

    /**
     * Filled only by getProvider and only after init succeeds, so a platform whose class fails to
     * load or initialize is never cached and is tried again on the next call.
     */
    @JvmField
    val shareProviders: MutableMap<Platform, ShareProvider> = LinkedHashMap()

    /**
     * Read only when a provider is first created. Changing it later does not reach providers that
     * are already cached.
     */
    @JvmField
    var configs = arrayOf<Config>()

    @JvmStatic
    fun canShare(platform: Platform, activity: FragmentActivity): Boolean {
        // When no provider can be loaded, getProvider returns null and the elvis makes this return
        // true. Only a loaded provider's isSupportShare can return false.
        return getProvider(platform)?.isSupportShare(activity) ?: true
    }

    @JvmStatic
    @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun share(
        platform: Platform,
        activity: FragmentActivity,
        entity: ShareEntity,
        listener: SocialActionListener?
    ) {
        // With no provider this returns without any listener call, so the loading state is never
        // switched on.
        val provider = getProvider(platform) ?: return
        // Loading is switched on before the image preparation, which may finish later through the
        // callback.
        listener?.onLoadingChanged(true)
        entity.prepareImageFile(
            activity.applicationContext,
            object : ValueCallback<Boolean> {
                // The Boolean result is not checked. Loading is switched off and the provider is
                // called whatever prepareImageFile reports.
                override fun onComplete(data: Boolean?) {
                    listener?.onLoadingChanged(false)
                    provider.share(activity, entity, listener)
                }
            }
        )
    }

    // Providers are created on first use and cached per platform
    fun getProvider(platform: Platform): ShareProvider? {
        // Checks the key, not the value, to decide whether the provider was already created.
        return if (shareProviders.keys.contains(platform)) {
            shareProviders[platform]
        } else try {
            // An unmapped platform gives Class.forName a null name, which throws. A class that is
            // not a ShareProvider fails in asSubclass. newInstance needs a no-argument
            // constructor. Each of these is caught below and returns null.
            val provider = Class.forName(platformClasses[platform])
                .asSubclass(ShareProvider::class.java).newInstance()
            // The provider is initialized before it is cached, so an init that throws leaves
            // nothing in the cache.
            provider.init(Config.getConfig(platformClasses[platform], *configs))
            shareProviders[platform] = provider
            provider
        } catch (e: Exception) {
            // Failures are only printed. The caller sees null.
            e.printStackTrace()
            null
        }
    }

}
