package com.prilanor.android.camera.manager

import app.common.core.download.DownloadProgressListener
import app.common.core.download.DownloadTask
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.camera.constant.BeautifyMenuType
import com.prilanor.android.camera.constant.SubMakeupType
import com.prilanor.android.camera.constant.bundleDir
import com.prilanor.android.camera.constant.jsonDir
import com.prilanor.android.camera.constant.musicDir
import com.prilanor.android.camera.constant.templateDir
import com.prilanor.android.camera.entity.CameraBaseResourceEntity
import com.prilanor.android.camera.entity.CameraBeautifyListEntity
import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.entity.CameraSubMakeupListEntity
import com.prilanor.android.camera.entity.CameraTemplateResourceEntity
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.http.PropHttpClient
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.utils.MergeDownloader
import com.prilanor.android.utils.StringUtils
import java.io.File

/**
 * The FaceUnity resources of the camera: the beauty, filter, hair, makeup and sub-makeup lists of
 * the server, and the files (bundles, json, music, template footage) of every camera item, kept
 * under the camera's resource folders. An item counts as present once its file is complete there;
 * its resourcePath then names the file.
 */
class FUSourceManager(val component: ViewComponent) {

    var httpClient: PropHttpClient = PropHttpClient(component)

    val beautyFaces = ArrayList<CameraBeautyEntity>()
    val beautySkins = ArrayList<CameraBeautyEntity>()
    val beautyHairs = ArrayList<CameraBeautyEntity>()
    val beautyFilters = ArrayList<CameraBeautyEntity>()
    val cachedMakeups = ArrayList<CameraMakeupEntity>()
    val kouHongItems = ArrayList<CameraSubMakeupEntity>()
    val saiHongItems = ArrayList<CameraSubMakeupEntity>()
    val meiMaoItems = ArrayList<CameraSubMakeupEntity>()
    val yanYingItems = ArrayList<CameraSubMakeupEntity>()
    val yanXianItems = ArrayList<CameraSubMakeupEntity>()
    val jieMaoItems = ArrayList<CameraSubMakeupEntity>()
    val meiTongItems = ArrayList<CameraSubMakeupEntity>()
    val fenDiItems = ArrayList<CameraSubMakeupEntity>()
    val gaoGuangItems = ArrayList<CameraSubMakeupEntity>()
    val yinYingItems = ArrayList<CameraSubMakeupEntity>()

    /**
     * The beauty lists (skin, face, filter, hair) of the server; with preload the filter files are
     * fetched as well, so the first pick applies at once.
     */
    fun loadFilterResources(preload: Boolean = false) {
        requestBeauty({ if (preload) preload(beautyFilters) }, {})
    }

    /** The whole makeups; with preload their files are fetched as well. */
    fun loadMakeupResources(preload: Boolean = false) {
        loadWholeMakeups({ if (preload) preload(cachedMakeups) }, {})
    }

    /** The sub-makeups by part (lipstick, blush, eyebrow ...); with preload their files as well. */
    fun loadSubMakeupResources(preload: Boolean = false) {
        requestSubMakeups({ if (preload) preload(subMakeupsOf(null)) }, {})
    }

    /** The beauty items of one menu (BeautifyMenuType face, skin or hair). */
    fun loadBeautyItems(type: String, success: (List<CameraBeautyEntity>) -> Unit, failed: () -> Unit) {
        requestBeauty({ success(beautyOf(type)) }, failed)
    }

    fun loadFilters(success: (List<CameraBeautyEntity>) -> Unit, failed: () -> Unit) {
        requestBeauty({ success(beautyFilters) }, failed)
    }

    fun loadWholeMakeups(success: (List<CameraMakeupEntity>) -> Unit, failed: () -> Unit) {
        httpClient.engine.get(httpClient.generateAPIUrl("makeup/whole/resource"), null,
            object : HttpClientBase.ArrayCallback<CameraMakeupEntity>() {
                override fun onSuccess(list: List<CameraMakeupEntity>, extra: String?) {
                    replace(cachedMakeups, list)
                    success(cachedMakeups)
                }

                override fun onError(error: ClientError?): Boolean {
                    failed()
                    return true
                }
            })
    }

    /** The sub-makeups of one part (SubMakeupType kouhong, saihong ...). */
    fun loadMakeups(type: String, success: (List<CameraSubMakeupEntity>) -> Unit, failed: () -> Unit) {
        requestSubMakeups({ success(subMakeupsOf(type)) }, failed)
    }

    private fun beautyOf(type: String): List<CameraBeautyEntity> = when (type) {
        BeautifyMenuType.FACE.type -> beautyFaces
        BeautifyMenuType.SKIN.type -> beautySkins
        BeautifyMenuType.HAIR.type -> beautyHairs
        BeautifyMenuType.FILTER.type -> beautyFilters
        else -> emptyList()
    }

    /** The list of one sub-makeup part, or all parts for null. */
    private fun subMakeupsOf(type: String?): List<CameraSubMakeupEntity> = when (type) {
        SubMakeupType.KOUHONG.type -> kouHongItems
        SubMakeupType.SAIHONG.type -> saiHongItems
        SubMakeupType.MEIMAO.type -> meiMaoItems
        SubMakeupType.YANYING.type -> yanYingItems
        SubMakeupType.YANXIAN.type -> yanXianItems
        SubMakeupType.JIEMAO.type -> jieMaoItems
        SubMakeupType.MEITONG.type -> meiTongItems
        SubMakeupType.FENDI.type -> fenDiItems
        SubMakeupType.GAOGUANG.type -> gaoGuangItems
        SubMakeupType.YINYING.type -> yinYingItems
        null -> kouHongItems + saiHongItems + meiMaoItems + yanYingItems + yanXianItems + jieMaoItems +
            meiTongItems + fenDiItems + gaoGuangItems + yinYingItems
        else -> emptyList()
    }

    private fun requestBeauty(success: () -> Unit, failed: () -> Unit) {
        httpClient.engine.get(httpClient.generateAPIUrl("beautify/resource"), null,
            object : HttpClientBase.PojoCallback<CameraBeautifyListEntity>() {
                override fun onSuccess(data: CameraBeautifyListEntity) {
                    replace(beautySkins, data.skin)
                    replace(beautyFaces, data.face)
                    replace(beautyFilters, data.filter)
                    replace(beautyHairs, data.hair)
                    success()
                }

                override fun onError(error: ClientError?): Boolean {
                    failed()
                    return true
                }
            })
    }

    private fun requestSubMakeups(success: () -> Unit, failed: () -> Unit) {
        httpClient.engine.get(httpClient.generateAPIUrl("makeup/sub/resource"), null,
            object : HttpClientBase.PojoCallback<CameraSubMakeupListEntity>() {
                override fun onSuccess(data: CameraSubMakeupListEntity) {
                    replace(kouHongItems, data.kouhong)
                    replace(saiHongItems, data.saihong)
                    replace(meiMaoItems, data.meimao)
                    replace(yanYingItems, data.yanying)
                    replace(yanXianItems, data.yanxian)
                    replace(jieMaoItems, data.jiemao)
                    replace(meiTongItems, data.meitong)
                    replace(fenDiItems, data.fendi)
                    replace(gaoGuangItems, data.gaoguang)
                    replace(yinYingItems, data.yinying)
                    success()
                }

                override fun onError(error: ClientError?): Boolean {
                    failed()
                    return true
                }
            })
    }

    private fun <T> replace(target: MutableList<T>, source: List<T>?) {
        target.clear()
        if (source != null) target.addAll(source)
    }

    private fun preload(items: List<CameraBaseResourceEntity>) {
        val missing = items.filter { !it.resourceUrl.isNullOrEmpty() && !isResourceReady(it) }
        if (missing.isNotEmpty()) downloadResources(missing)
    }

    /** The folder an item's file goes to, by the kind of the item. */
    private fun dirOf(entity: CameraBaseResourceEntity): String = when {
        entity.isMusic -> musicDir
        entity.isTemplate -> templateDir
        entity.resourceUrl.isNullOrEmpty() && !entity.resourceJsonUrl.isNullOrEmpty() -> jsonDir
        else -> bundleDir
    }

    private fun urlOf(entity: CameraBaseResourceEntity): String? = when {
        entity is CameraTemplateResourceEntity -> entity.footageUrl
        entity.resourceUrl.isNullOrEmpty() -> entity.resourceJsonUrl
        else -> entity.resourceUrl
    }

    /** The item's file is on disk (its resourcePath names an existing file). */
    fun isResourceExist(entity: CameraBaseResourceEntity): Boolean {
        return !entity.resourcePath.isNullOrEmpty() && StringUtils.exists(entity.resourcePath)
    }

    /**
     * The item's file was downloaded completely under name (its url's file name when none); the
     * item's resourcePath is set to it then.
     */
    fun isResourceComplete(entity: CameraBaseResourceEntity, name: String?): Boolean {
        val url = urlOf(entity)
        if (url.isNullOrEmpty()) return false
        val dir = dirOf(entity)
        val fileName = if (name.isNullOrEmpty()) CacheState.uri2file(url) else name
        val state = CacheState.read(url, dir, fileName)
        if (state != null && state.isComplete && File(state.fullAbsolutePath).exists()) {
            entity.resourcePath = state.fullAbsolutePath
            if (entity is CameraTemplateResourceEntity) entity.footagePath = state.fullAbsolutePath
            return true
        }
        return false
    }

    /** As isResourceComplete under the url's own file name. */
    fun isResourceReady(entity: CameraBaseResourceEntity?): Boolean {
        if (entity == null) return false
        return isResourceExist(entity) || isResourceComplete(entity, null)
    }

    /** Every font a clock prop names is downloaded. */
    fun areFontsReady(item: PropItemEntity): Boolean {
        val fonts = item.fonts ?: return true
        val fontApi = Componentization.get(FontAPI::class.java)
        return fonts.all { fontApi.isDownloaded(component.appContext, it) }
    }

    /** Deletes the downloaded files of a prop (after it expired or changed). */
    fun clearPropCache(item: PropItemEntity) {
        val resources = ArrayList<CameraBaseResourceEntity?>()
        resources.add(item.mainPropResource)
        resources.add(item.templateResource)
        resources.add(item.musicResource)
        resources.add(item.backdropResource)
        item.makeupResource?.let { resources.addAll(it) }
        item.beautyResource?.let { resources.addAll(it) }
        for (resource in resources) {
            if (resource == null || resource.resourcePath.isNullOrEmpty()) continue
            StringUtils.deleteFile(resource.resourcePath)
            resource.resourcePath = ""
        }
    }

    /**
     * Downloads the files of items together: onStart when they begin, onProgress with the bytes
     * done of all and the mean fraction, onSuccess with the items (their resourcePath set) once all
     * completed, onFailed with the states when one failed. Returns the downloader (to cancel it).
     */
    fun downloadResources(
        list: List<CameraBaseResourceEntity>,
        onStart: (List<CacheState>) -> Unit = {},
        onProgress: (List<CacheState>, Long, Long, Float) -> Unit = { _, _, _, _ -> },
        onSuccess: (List<CameraBaseResourceEntity>) -> Unit = {},
        onFailed: (List<CacheState>) -> Boolean = { false }
    ): MergeDownloader? {
        val downloader = MergeDownloader(component.appContext, null)
        downloader.progressListener = object : DownloadProgressListener {
            override fun onDownloadStart(states: List<CacheState>) {
                onStart(states)
            }

            override fun onDownloadProgress(states: List<CacheState>, total: Long, current: Long, progress: Float) {
                onProgress(states, current, total, progress)
            }

            override fun onDownloadFinish(states: List<CacheState>) {
                for (state in states) {
                    val entity = state.tag as? CameraBaseResourceEntity ?: continue
                    entity.resourcePath = state.fullAbsolutePath
                    if (entity is CameraTemplateResourceEntity) entity.footagePath = state.fullAbsolutePath
                }
                onSuccess(list)
            }

            override fun onDownloadError(states: List<CacheState>) {
                onFailed(states)
            }
        }
        var added = 0
        for (entity in list) {
            val url = urlOf(entity)
            if (url.isNullOrEmpty()) continue
            val name = if (entity is CameraTemplateResourceEntity && !entity.zipName.isNullOrEmpty()) entity.zipName
            else CacheState.uri2file(url)
            downloader.addTask(DownloadTask(url, dirOf(entity), name, entity))
            added++
        }
        if (added == 0) return null
        downloader.start()
        return downloader
    }
}
