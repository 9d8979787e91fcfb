/*
 * Gates each share on whether the target app is installed, then passes the component's activity,
 * the ShareEntity and the listener to ShareManager.share. When the app is missing, a toast
 * replaces the share. The per-platform methods each hard-code one Platform, while share takes any
 * Platform and picks its toast from the enum ordinal. The WeChat program path builds its
 * ShareEntity from an MWxLiteShare and configAPI instead of receiving one. ShareListenerAdapter is
 * the default listener for share and ties loading state and toasts back to the same component.
 */
package app.album.matte

import android.Manifest
import android.annotation.SuppressLint
import permission.annotation.PermissionCheck as RequirePermissions
import h.d.a.social.SocialActionListener
import h.d.a.social.SocialException
import app.util.PackageUtils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.common.R
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.social.ShareEntity
import com.prilanor.android.social.ShareType
import com.prilanor.android.social.share.ShareManager
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MWxLiteShare
import kotlin.jvm.JvmStatic

object ShareHelper {

    @AutoWired
    @JvmField
    var configAPI: ConfigAPI =  ConfigService

    /**
     * 分享到facebook
     */
    @RequirePermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun shareToFacebook(
        component: ViewComponent,
        entity: ShareEntity,
        listener: SocialActionListener?
    ) {
        val activity = component.theActivity
        if (PackageUtils.isPackageInstalled(activity, Platform.Facebook.packageName)) {
            ShareManager.share(Platform.Facebook, activity, entity, listener)
        } else {
            component.showToast(component.getAppString(R.string.notInstalled_facebook))
        }
    }

    /**
     * 分享到instagram
     */
    @RequirePermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun shareToInstagram(
        component: ViewComponent,
        entity: ShareEntity,
        listener: SocialActionListener?
    ) {
        val activity = component.theActivity

        if (PackageUtils.isPackageInstalled(activity, Platform.Instagram.packageName)) {
            ShareManager.share(Platform.Instagram, activity, entity, listener)
        } else {
            component.showToast(component.getAppString(R.string.notInstalled_instagram))
        }
    }

    /**
     * 分享到snapchat
     */
    @RequirePermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun shareToSnapchat(
        component: ViewComponent,
        entity: ShareEntity,
        listener: SocialActionListener?
    ) {
        val activity = component.theActivity
        if (PackageUtils.isPackageInstalled(activity, Platform.Snapchat.packageName)) {
            ShareManager.share(Platform.Snapchat, activity, entity, listener)
        } else {
            component.showToast(component.getAppString(R.string.notInstalled_snapchat))
        }
    }

    /**
     * 分享到tiktok
     */
    @RequirePermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun shareToTiktok18N(
        component: ViewComponent,
        entity: ShareEntity,
        listener: SocialActionListener?
    ) {
        val activity = component.theActivity
        // Either of two package names counts as installed. For example, with only the
        // TIKTOK_I18N_2 package present the check passes, yet canShare is still asked about
        // TIKTOK_I18N alone.
        if (PackageUtils.isPackageInstalled(activity, Platform.TIKTOK_I18N.packageName) || PackageUtils.isPackageInstalled(
                activity,
                Platform.TIKTOK_I18N_2.packageName
            )
        ) {
            // An installed app that ShareManager reports it cannot share to gets the
            // post_tiktok_not_install toast, which is distinct from the notInstalled_tiktok toast
            // shown when neither package is present.
            if (ShareManager.canShare(Platform.TIKTOK_I18N, component.theActivity)) {
                ShareManager.share(Platform.TIKTOK_I18N, activity, entity, listener)
            } else {
                component.showToast(component.getAppString(R.string.post_tiktok_not_install))
            }
        } else {
            component.showToast(component.getAppString(R.string.notInstalled_tiktok))
        }
    }

    @RequirePermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun shareToWeChatProgram(
        component: ViewComponent,
        share: MWxLiteShare?,
        listener: SocialActionListener?
    ) {
        val activity = component.theActivity
        if (PackageUtils.isPackageInstalled(activity, Platform.Wechat.packageName)) {
            // The null check comes after the install check, so with WeChat missing, a null share
            // still yields the notInstalled_wechat toast rather than the share_error one.
            if (share == null) {
                component.showToast(component.getAppString(R.string.share_error) + "-C100")
                return
            }
            // isDebug and isPreduce both yield "2"; only when both are false is "0" passed as the
            // first argument of createProgram.
            val envType = if (configAPI.isDebug) "2" else if (configAPI.isPreduce) "2" else "0"
            val entity = ShareEntity.createProgram(
                envType,
                share.originId,
                share.path,
                share.webpageUrl,
                share.title,
                share.imageUrl
            ).apply {
                type = ShareType.Program
            }
            ShareManager.share(Platform.Wechat, activity, entity, listener)
        } else {
            component.showToast(component.getAppString(R.string.notInstalled_wechat))
        }
    }

    /**
     * 分享到whatsApp
     */
    @RequirePermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun shareToWhatsApp(
        component: ViewComponent,
        entity: ShareEntity,
        listener: SocialActionListener?
    ) {
        val activity = component.theActivity
        if (PackageUtils.isPackageInstalled(activity, Platform.WhatsApp.packageName)) {
            ShareManager.share(Platform.WhatsApp, activity, entity, listener)
        } else {
            component.showToast(component.getAppString(R.string.notInstalled_whatsApp))
        }
    }

    @RequirePermissions(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    @SuppressLint("MissingPermission")
    fun share(
        component: ViewComponent,
        platform: Platform,
        entity: ShareEntity,
        listener: SocialActionListener? = ShareListenerAdapter(component, true),
        func: (() -> Unit)? = null
    ) {
        val activity = component.theActivity
        if (!PackageUtils.isPackageInstalled(activity, platform.packageName)) {
            component.showToast(
                // branches are keyed by the Platform enum ordinal
                when (platform.ordinal) {
                    // Each branch maps an ordinal to a not-installed message. For example, ordinal
                    // 11 or 12 gives notInstalled_wechat, and 14 or 15 gives notInstalled_qq.
                    // Reordering Platform entries would change which message a platform gets
                    // without any error, and any ordinal not listed falls to the generic literal.
                    11,
                    12 -> {
                        component.getAppString(R.string.notInstalled_wechat)
                    }
                    14,
                    15 -> {
                        component.getAppString(R.string.notInstalled_qq)
                    }
                    // Ordinal 16 and the else branch use inline literals rather than getAppString
                    // lookups.
                    16 -> {
                        "尚未安装微博"
                    }
                    3 -> {
                        component.getAppString(R.string.notInstalled_facebook)
                    }
                    6 -> {
                        component.getAppString(R.string.notInstalled_whatsApp)
                    }
                    else -> "尚未安装"
                }
            )
            return
        }
        // func runs only after the install check passes and before the share starts; on the
        // not-installed path it is never called.
        func?.invoke()
        ShareManager.share(
            platform,
            activity,
            entity,
            listener
        )
    }

    /**
     * Open so callers can subclass and override single callbacks; onStart does nothing here.
     */
    open class ShareListenerAdapter(
        @JvmField val component: ViewComponent,
        @JvmField val showLoading: Boolean
    ) : SocialActionListener {

        override fun onStart() {

        }

        /**
         * With showLoading false, loading changes are ignored. With it true, a true value shows
         * loading with an empty message and a false value hides it.
         */
        override fun onLoadingChanged(loading: Boolean) {
            if (showLoading) {
                if (loading) component.showLoading("") else component.hideLoading()
            }
        }

        override fun onFinish() {
            component.showToast(component.getAppString(R.string.share_cancel))
        }

        override fun onError(e: SocialException) {
            component.showToast(component.getAppString(R.string.share_error))
        }
    }
}
