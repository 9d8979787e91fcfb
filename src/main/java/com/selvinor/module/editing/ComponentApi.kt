/*
 * Exposes the editing module as the MediaEditingComponentApi service. It reports the template
 * export version and the page classes for the editor, the video library and drafts, and it opens
 * editing pages that hand back a result. Each launch builds a SimpleCallbackFuture, starts a page
 * through Navigator, and returns that future at once, so the caller waits on the page's result.
 * The cover, freeze and replace calls wrap the generic launchers and turn a null page result into
 * cancellation.
 */
package com.selvinor.module.editing

import android.text.TextUtils

import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.componentization.ShellStyle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MediaEditingComponentApi
import com.selvinor.module.editing.design.fiexdsize.FragmentClipFixedSize
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult
import com.selvinor.module.editing.design.freeze.FragmentFreezeFrame
import com.selvinor.module.editing.design.image.CropImageConfig
import com.selvinor.module.editing.design.image.FragmentCropImage
import com.selvinor.module.editing.draft.EditDraftFragment
import com.selvinor.module.editing.material.old.videolib.MediaVideoLibFragment
import com.selvinor.module.editing.template.ImportTplToClipActivity
import com.selvinor.module.editing.template.data.v1.converter.TplExportHelper
import com.tencent.mmkv.MMKV

import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.module.clip.ClipConfig

import h.d.a.d.navigation.Navigator
import app.dialog.PreferenceStore
import app.dialog.CallbackFuture
import app.pager.ContainerPager
import app.player.task.ThreadPools
import app.login.state.ConditionCheck
import app.util.AppUtils

import java.io.Serializable

@Service
object ComponentApi : MediaEditingComponentApi {

    override fun getCURR_VERSION(): IntArray = TplExportHelper.version

    override val editFragmentV2Class: Class<out ContainerPager> = EditFragmentV2::class.java

    override val mediaVideoLibFragmentClass: Class<out ContainerPager> = MediaVideoLibFragment::class.java

    override val editDraftFragmentClass: Class<out ContainerPager> = EditDraftFragment::class.java

    /**
     * Drops the recent sticker search entry from PreferenceStore and wipes every key in the MMKV
     * store chosen by the recent-used ID, so both sticker histories start empty.
     */
    override fun clearCustomStickerCache() {
        PreferenceStore.remove("KEY_SICKER_RECENT_SEARCH")
        (if (TextUtils.isEmpty("KYE_STICKER_RECENT_USED")) MMKV.defaultMMKV() else MMKV.mmkvWithID("KYE_STICKER_RECENT_USED"))
            .clearAll()
    }

    /**
     * Returns before the page exists. The parameter map is built on a ThreadPools worker, then
     * postUI moves the launch onto the UI thread, and the outer future watches the Navigator
     * future so it takes on the page's result. The cast to CallbackFuture<T> is unchecked, so T is
     * whatever the caller names. coverOrFreeze defaults to true, and forwardCover passes false.
     */
    @JvmStatic fun <T : Serializable> forwardFrame(c: ViewComponent, entity: MediaFile, config: ClipConfig, coverOrFreeze: Boolean = true): CallbackFuture<T> {
        val future = CallbackFuture.SimpleCallbackFuture<T>()
        ThreadPools.execute {
            val pagerClass = FragmentFreezeFrame::class.java
            val params = mapOf(
                "entity" to entity,
                "key_config" to config,
                "key_freeze" to coverOrFreeze)
            c.postUI {
                future.watch(Navigator.startActivity(c, pagerClass, params, null, ShellStyle(-14803166)) as CallbackFuture<T>)
            }
        }
        return future.future()
    }

    /**
     * Follows the same launch path as forwardFrame, but opens the image crop page and passes only
     * the crop config, as its entity.
     */
    @JvmStatic fun <T : Serializable> forwardImageSizeClip(c: ViewComponent, entity: CropImageConfig): CallbackFuture<T> {
        val future = CallbackFuture.SimpleCallbackFuture<T>()
        ThreadPools.execute {
            val pagerClass = FragmentCropImage::class.java
            val params = mapOf("entity" to entity)
            c.postUI {
                future.watch(Navigator.startActivity(c, pagerClass, params, null, ShellStyle(-14803166)) as CallbackFuture<T>)
            }
        }
        return future.future()
    }

    /**
     * Opens the fixed-size video clip page. mediaTransformResult may be null and still goes into
     * the map under key_transform.
     */
    @JvmStatic fun <T : Serializable> forwardVideoSizeClip(c: ViewComponent, entity: MediaFile, config: ClipConfig, mediaTransformResult: MediaTransformResult?): CallbackFuture<T> {
        val future = CallbackFuture.SimpleCallbackFuture<T>()
        ThreadPools.execute {
            val pagerClass = FragmentClipFixedSize::class.java
            val params = mapOf(
                "entity" to entity,
                "key_config" to config,
                "key_transform" to mediaTransformResult)
            c.postUI {
                future.watch(Navigator.startActivity(c, pagerClass, params, null, ShellStyle(-14803166)) as CallbackFuture<T>)
            }
        }
        return future.future()
    }

    /**
     * Opens the frame page with coverOrFreeze false. config must be a ClipConfig or the cast
     * throws. A null page result cancels the returned future, and any other value completes it.
     */
    fun forwardCover(c: ViewComponent, entity: MediaFile, config: Serializable): CallbackFuture<String> {
        val future = CallbackFuture.SimpleCallbackFuture<String>()
        future.watch(forwardFrame<String>(c, entity, config as ClipConfig, false))
            .then {
                if (it == null)
                    future.cancel()
                else
                    future.onComplete(it)
            }
        return future.future()
    }

    fun forwardFreeze(c: ViewComponent, entity: MediaFile, config: Serializable): CallbackFuture<String> {
        val future = CallbackFuture.SimpleCallbackFuture<String>()
        // Uses the default coverOrFreeze of true, which is its only difference from forwardCover.
        future.watch(forwardFrame<String>(c, entity, config as ClipConfig))
            .then {
                if (it == null)
                    future.cancel()
                else
                    future.onComplete(it)
            }
        return future.future()
    }

    fun forwardReplaceClip(c: ViewComponent, entity: MediaFile, config: Serializable?, mixer: Serializable?): CallbackFuture<Serializable> {
        val future = CallbackFuture.SimpleCallbackFuture<Serializable>()

        // The config type picks the page. A ClipConfig opens the video clip page with mixer as its
        // transform. Anything else is cast to CropImageConfig, so a null or unrelated config
        // throws here, before any page opens.
        val future0 = when (config) {
            is ClipConfig -> forwardVideoSizeClip<Serializable>(c, entity, config, mixer as MediaTransformResult?)
            else -> forwardImageSizeClip<Serializable>(c, config as CropImageConfig)
        }

        future.watch(future0).then {
                if (it == null)
                    future.cancel()
                else
                    future.onComplete(it)
            }
        return future.future()
    }

    override fun isEditFragmentV2(c: ViewComponent): Boolean {
        return c is EditFragmentV2
    }

    override fun openImportTplToClip(c: ViewComponent, info: ThemeInfo): CallbackFuture<Serializable?> {
        val future = CallbackFuture.SimpleCallbackFuture<Serializable?>()
        // c must also be a ConditionCheck. The template import page is started inside the callback
        // that is passed to checkPermissions along with the storage-write permission.
        AppUtils.checkPermissions(c as ConditionCheck, {
            future.watch(Navigator.startActivity(c, ImportTplToClipActivity::class.java, mapOf("info" to info)))
        }, LocalPermissionManager.Permission.StorageWrite)
        return future.future()
    }
}
