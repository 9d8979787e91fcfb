/*
 * Contract for a camera effect cache that holds eight keyed maps: skin, face, hair and filter as
 * CameraBeautyEntity, plus whole makeup, partial makeup, props and backgrounds. It offers clears
 * for each category, emptiness checks, copying from another cache, and restore and save hooks. The
 * completion callback of restoreCache defaults to a no-op.
 */
package com.prilanor.android.camera.cache

import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.entity.PropItemEntity
import java.io.Serializable
import java.util.HashMap

/**
 * Extending Serializable lets implementers be written whole by Java serialization, as
 * CameraEffectCacheImpl does, and every map type here is java.util.HashMap, which is itself
 * serializable.
 */
interface EffectCache : Serializable {
    // 缓存是空
    fun isEmptyCache(): Boolean

    // 美颜缓存是空的
    fun isEmptyBeautifyCache(): Boolean

    // 背景缓存是空的
    fun isEmptyBgCache(): Boolean

    // 复制缓存实体的值
    fun copyCache(cache: EffectCache)
    // 清除缓存
    fun clearCache()

    // 清除皮肤缓存
    fun clearSkinCache()

    // 清除五官缓存
    fun clearFaceCache()

    // 清除头发缓存
    fun clearHairCache()

    // 清除滤镜缓存
    fun clearFilterCache()

    // 清除整体妆缓存
    fun clearMakeupCache()

    // 清除局部妆缓存
    fun clearSubMakeupCache()

    // 清除特效缓存
    fun clearPropCache()

    // 清除背景缓存
    fun clearBgCache()

    //恢复缓存
    fun restoreCache(complete: () -> Unit = {})

    //保存缓存
    fun saveCache()

    // 皮肤缓存
    fun skinCache(): HashMap<String, CameraBeautyEntity>

    // 五官缓存
    fun faceCache(): HashMap<String, CameraBeautyEntity>

    // 头发缓存
    fun hairCaChe(): HashMap<String, CameraBeautyEntity>

    // 滤镜缓存
    fun filterCache(): HashMap<String, CameraBeautyEntity>

    // 整体妆缓存
    fun makeupCache(): HashMap<String, CameraMakeupEntity>

    // 局部妆缓存
    fun subMakeupCache(): HashMap<String, CameraSubMakeupEntity>

    // 特效缓存
    fun propCache(): HashMap<String, PropItemEntity>

    // 背景缓存
    fun bgCaChe(): HashMap<String, CameraPropBgEntity>
}
