/*
 * Starts the MobSDK and MobLink with a key and secret read from ThirdConfig, and sends restored
 * links on to the app's forwarding code. init builds the config, starts the SDK, installs a
 * SceneRestoreListener and stores a callback in WebCallbackHolder.uploadCallback. That callback
 * opens the link through commonAPI.forwardUri: at once on the visible top activity if the splash
 * activity is alive, or later through a callback registered on the splash class.
 * submitPrivacyResult passes the user's policy choice to MobSDK, and updateIntent hands new
 * intents to MobLink for the given activity.
 */
package com.prilanor.android.module.youzan.api

import android.content.Intent
import android.webkit.ValueCallback
import androidx.appcompat.app.AppCompatActivity
import lib.base.kit.third.common.ThirdConfig
import app.link.SceneRestoreListener
import app.link.WebCallbackHolder
import app.dialog.ActivityKit
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.MobLinkAPI
import com.prilanor.android.third.common.PlatformConfig
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.service.CommonService
import com.mob.MobSDK
import com.mob.moblink.MobLink

@Service
class MobLinkService : MobLinkAPI {

    @Transient
    @AutoWired
    private var commonAPI: CommonAPI = CommonService

    /**
     * Starts as the CoreApplication instance; its application is the context passed to
     * MobSDK.init.
     */
    @Transient
    @AutoWired
    private var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    override fun init() {
        val config = PlatformConfig().apply {
            appKey = ThirdConfig.getConfig("mobKey")
            appSecret = ThirdConfig.getConfig("mobSecret")
        }
        val context = applicationAPI.application

        // Forwards a restored link right away if the splash screen is alive, otherwise once it is ready
        val uri = ValueCallback<String> { value ->
            if (ActivityKit.hasAliveActivity(ActivityKit.getSplashClass())) {
                // The link goes to whichever activity is on top when the callback runs, which need
                // not be the splash activity.
                commonAPI.forwardUri<java.io.Serializable>(ActivityKit.getVisibleTop(), value)
            } else {
                ActivityKit.registerCallback<ViewComponent>(
                        ActivityKit.getSplashClass(), {
                    commonAPI.forwardUri<java.io.Serializable>(it, value)
                }, 3
                )
            }
        }
        // The SDK is started before the restore listener and upload callback are installed.
        MobSDK.init(context, config.appKey, config.appSecret)
        MobLink.setRestoreSceneListener(SceneRestoreListener())
        // The callback is only stored here; it runs when WebCallbackHolder.uploadCallback is
        // invoked.
        WebCallbackHolder.uploadCallback = uri
        WebCallbackHolder.logger.info("MobSDK init success")
    }

    override fun submitPrivacyResult(result: Boolean) {
        MobSDK.submitPolicyGrantResult(result)
    }

    override fun updateIntent(activity: AppCompatActivity, intent: Intent) {
        MobLink.updateNewIntent(intent, activity)
    }
}
