/*
 * Face-verification helper for template import that reads the faceVerify config map, keyed by
 * effect type, from the injected ConfigAPI. Its checks report whether types or all layers are
 * verified or use user props. The two loaders each return a future at once. One hands it to
 * AlbumPagerTask behind a storage-write permission check. The other opens the identify flow with a
 * chosen props id and completes the future through ImportResultCallback.
 */
package app.tpl.album.identify

import app.dialog.CallbackFuture
import app.login.state.ConditionCheck
import app.tpl.param.LayerItem
import app.util.AppUtils
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.identify.IdentifyAPI
import com.prilanor.android.module.api.identify.IdentifyParams
import com.selvinor.module.tpl.v2.album.TplAlbumParams
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo
import selnelio.medialib.media.meta.ThemeInfo
import editor.matte.ClipData2

class FaceVerifyChecker(val themeInfo: ThemeInfo) {

    @AutoWired
    lateinit var identifyApi: IdentifyAPI

    @AutoWired
    lateinit var configApi: ConfigAPI

    init {
        com.prilanor.android.componentization.Componentization.inject(this)
    }

    fun isFaceVerified(type: String): Boolean {
        // A type missing from the config, or with a null flag, counts as unverified.
        return configApi.config.faceVerify[type]?.isVerify == true
    }

    fun allLayersVerified(importableLayers: List<LayerItem>): Boolean {

        val config = configApi.config.faceVerify
        // Layers with a null item still count toward the total but can never be verified, and an
        // empty list yields true since 0 >= 0.
        val numberOfFaces = importableLayers.size
        var numberOfVerifiedFaces = 0
        importableLayers.forEach {
            it.item?.also { layerVideoItem ->
                val hasVerifiedEffect = layerVideoItem.source.effects.any {
                    config[it.type]?.isVerify == true
                }

                if (hasVerifiedEffect) {
                    numberOfVerifiedFaces++
                }
            }
        }
        // 只要有一个图层没做校验就返回false
        return numberOfVerifiedFaces >= numberOfFaces
    }

    fun loadImportSources(
        component: ViewComponent,
        params: TplAlbumParams
    ): CallbackFuture<ArrayList<TplImportSourceInfo>> {
        val future =
            CallbackFuture.SimpleCallbackFuture<ArrayList<TplImportSourceInfo>>()
        // Throws ClassCastException if the component does not implement ConditionCheck.
        AppUtils.checkPermissions(
            component as ConditionCheck,
            AlbumPagerTask(future, component, params),
            LocalPermissionManager.Permission.StorageWrite
        )
        return future.future()
    }

    fun selectImportSources(
        component: ViewComponent,
        params: TplAlbumParams
    ): CallbackFuture<ArrayList<TplImportSourceInfo>> {

        // 遍历所有图层的特效，计算是否需要用户自拍道具
        val importLayers = params.importableLayers
        val config = configApi.config.faceVerify
        // True unless some layer has an effect configured with userProps explicitly false, and
        // unconfigured types do not block it.
        val needUserPropsFlag = !importLayers.any { layer ->
            val types = layer.item?.source?.effects
            var hasNonUserProps = false
            if (types != null) {
                hasNonUserProps = types.any { config[it.type]?.userProps == false }
            }
            hasNonUserProps
        }

        // Example: a non-swap theme with an empty propsId and no blocking layer gets the camera
        // prettyPropsId, while a swap theme with a blocking layer gets an empty id.
        val propsId =
            if (themeInfo.isVideoSwapFace) {
                if (needUserPropsFlag) {
                    themeInfo.topic.faceSwapPropsId
                } else {
                    ""
                }
            } else {
                if (themeInfo.propsId.isNotEmpty()) {
                    themeInfo.propsId
                } else if (needUserPropsFlag) {
                    configApi.config.camera.prettyPropsId
                } else {
                    ""
                }
            }


        // apply mutates the caller's albumStyle in place, so the hint stays on params.
        val openAlbumParams = params.openAlbumParams.apply {
            albumStyle.selectorHints = "需要添加${albumStyle.maxMultiSelectNum}个素材"
        }
        val identifyParams = IdentifyParams(
            propsId, true, openAlbumParams)
        val future =
            CallbackFuture.SimpleCallbackFuture<ArrayList<TplImportSourceInfo>>()
        identifyApi.open(component, identifyParams)
            .then(ImportResultCallback(future))

        return future.future()
    }

    fun hasUserPropsEffect(clipData: ClipData2): Boolean {
        // Counts only effects configured with userProps true, the opposite of the false test used
        // in selectImportSources.
        return clipData.effects.any { cl ->
            val faceVerify = configApi.config.faceVerify[cl.type]
            faceVerify?.userProps == true
        }
    }


}
