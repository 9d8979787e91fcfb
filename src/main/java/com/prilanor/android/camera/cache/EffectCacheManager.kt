/*
 * Wraps one EffectCache store chosen by consumer and forwards every EffectCache call to it
 * unchanged, so callers use one type whatever the consumer is. The choice happens once in init.
 * effectCache is a public var, and each forwarded call reads it at call time, so reassigning it
 * sends later calls to the new store. It also exposes three maps of default float values keyed by
 * effect parameter name, which this class itself never reads.
 */
package com.prilanor.android.camera.cache

import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.entity.PropItemEntity

class EffectCacheManager(consumer: EffectConsumer) : EffectCache {
    var effectCache: EffectCache

    /**
     * Created on first access; the same mutable map is returned each time, so a caller's change
     * persists for this manager.
     */
    val defFilterCache: HashMap<String, Float> by lazy { hashMapOf("ziran2" to 0.5f) }

    val defFaceCache: HashMap<String, Float> by lazy { hashMapOf("cheek_v" to 0.5f) }

    val defSkinCache: HashMap<String, Float> by lazy {
        hashMapOf(
            "blur_level" to 0.6f,
            "color_level" to 0.2f,
            "red_level" to 0.2f,
            "tooth_whiten" to 0.2f,
            "eye_bright" to 0.0f
        )
    }

    init {
        // Chosen by the consumer's position in EffectConsumer
        effectCache = when (consumer.ordinal) {
            // The stores are referenced by name rather than constructed, so every manager built
            // for the same ordinal shares one store. For example, ordinal 0 or 3 falls to
            // DefEffectImpl, and reordering EffectConsumer's entries changes which store a
            // consumer gets.
            1 -> CameraEffectCacheImpl
            2 -> LiveEffectCacheImpl
            else -> DefEffectImpl
        }
    }

    override fun isEmptyBgCache(): Boolean {
        return effectCache.isEmptyBgCache()
    }

    override fun bgCaChe(): HashMap<String, CameraPropBgEntity> {
        return effectCache.bgCaChe()
    }

    override fun clearBgCache() {
        effectCache.clearBgCache()
    }

    override fun clearCache() {
        effectCache.clearCache()
    }

    override fun clearFaceCache() {
        effectCache.clearFaceCache()
    }

    override fun clearFilterCache() {
        effectCache.clearFilterCache()
    }

    override fun clearMakeupCache() {
        effectCache.clearMakeupCache()
    }

    override fun clearPropCache() {
        effectCache.clearPropCache()
    }

    override fun clearSkinCache() {
        effectCache.clearSkinCache()
    }

    override fun clearSubMakeupCache() {
        effectCache.clearSubMakeupCache()
    }

    /**
     * Copies into the store currently held, so the source's entries replace that shared store's
     * contents for every manager using it.
     */
    override fun copyCache(cache: EffectCache) {
        effectCache.copyCache(cache)
    }

    override fun faceCache(): HashMap<String, CameraBeautyEntity> {
        return effectCache.faceCache()
    }

    override fun filterCache(): HashMap<String, CameraBeautyEntity> {
        return effectCache.filterCache()
    }

    override fun isEmptyBeautifyCache(): Boolean {
        return effectCache.isEmptyBeautifyCache()
    }

    override fun isEmptyCache(): Boolean {
        return effectCache.isEmptyCache()
    }

    override fun makeupCache(): HashMap<String, CameraMakeupEntity> {
        return effectCache.makeupCache()
    }

    override fun propCache(): HashMap<String, PropItemEntity> {
        return effectCache.propCache()
    }

    override fun restoreCache(complete: () -> Unit) {
        effectCache.restoreCache(complete)
    }

    override fun saveCache() {
        effectCache.saveCache()
    }

    override fun skinCache(): HashMap<String, CameraBeautyEntity> {
        return effectCache.skinCache()
    }

    override fun subMakeupCache(): HashMap<String, CameraSubMakeupEntity> {
        return effectCache.subMakeupCache()
    }

    override fun hairCaChe(): HashMap<String, CameraBeautyEntity> {
        return effectCache.hairCaChe()
    }

    override fun clearHairCache() {
        effectCache.clearHairCache()
    }
}
