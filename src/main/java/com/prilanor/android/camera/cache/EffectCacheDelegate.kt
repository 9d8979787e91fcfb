/*
 * Keeps effect selections in eight in-memory maps keyed by String, one for each effect kind:
 * props, makeup, sub-makeup, filter, skin, face, hair and background. Callers get the live maps
 * from the accessor methods and edit them in place. They can clear one kind or all kinds at once,
 * and can test emptiness by group. copyCache replaces every map's contents with another
 * EffectCache's entries, while saveCache and restoreCache keep nothing beyond memory.
 */
package com.prilanor.android.camera.cache

import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.entity.PropItemEntity
import java.io.Serializable

class EffectCacheDelegate : EffectCache, Serializable {
    /**
     * Each map is created on first access by lazy, so even a clear or an emptiness check on an
     * unused kind creates an empty map.
     */
    private val propCache: HashMap<String, PropItemEntity> by lazy { hashMapOf() }
    private val makeupCache: HashMap<String, CameraMakeupEntity> by lazy { hashMapOf() }
    private val subMakeupCache: HashMap<String, CameraSubMakeupEntity> by lazy { hashMapOf() }
    private val filterCache: HashMap<String, CameraBeautyEntity> by lazy { hashMapOf() }
    private val skinCache: HashMap<String, CameraBeautyEntity> by lazy { hashMapOf() }
    private val faceCache: HashMap<String, CameraBeautyEntity> by lazy { hashMapOf() }
    private val hairCache: HashMap<String, CameraBeautyEntity> by lazy { hashMapOf() }
    private val bgCache: HashMap<String, CameraPropBgEntity> by lazy { hashMapOf() }


    override fun clearBgCache() {
        bgCache.clear()
    }

    /**
     * Clears all eight maps, hair and background included, by calling each per-kind clear.
     */
    override fun clearCache() {
        clearPropCache()
        clearHairCache()
        clearSkinCache()
        clearFaceCache()
        clearFilterCache()
        clearMakeupCache()
        clearSubMakeupCache()
        clearBgCache()
    }

    override fun clearFaceCache() {
        faceCache.clear()
    }

    override fun clearFilterCache() {
        filterCache.clear()
    }

    override fun clearMakeupCache() {
        makeupCache.clear()
    }

    override fun clearPropCache() {
        propCache.clear()
    }

    override fun clearSkinCache() {
        skinCache.clear()
    }

    override fun clearSubMakeupCache() {
        subMakeupCache.clear()
    }

    /**
     * Clears first, so keys absent from the source do not survive. putAll copies entries, not
     * entities, so both caches then point to the same entity objects. Passing this same instance
     * leaves every map empty, because its maps are cleared before they are read.
     */
    override fun copyCache(cache: EffectCache) {
        clearCache()
        propCache.putAll(cache.propCache())
        makeupCache.putAll(cache.makeupCache())
        subMakeupCache.putAll(cache.subMakeupCache())
        filterCache.putAll(cache.filterCache())
        skinCache.putAll(cache.skinCache())
        faceCache.putAll(cache.faceCache())
        hairCache.putAll(cache.hairCaChe())
        bgCache.putAll(cache.bgCaChe())
    }

    /**
     * Returns the live map, not a copy, so a caller's edits change this cache directly; the same
     * holds for every accessor here.
     */
    override fun faceCache(): HashMap<String, CameraBeautyEntity> {
        return faceCache
    }

    override fun filterCache(): HashMap<String, CameraBeautyEntity> {
        return filterCache
    }

    /**
     * Covers the six beauty maps only; props and background are ignored, so a cache holding only a
     * prop still counts as empty here.
     */
    override fun isEmptyBeautifyCache(): Boolean {
        return makeupCache.isEmpty() &&
                subMakeupCache.isEmpty() &&
                filterCache.isEmpty() &&
                skinCache.isEmpty() &&
                faceCache.isEmpty() &&
                hairCache.isEmpty()
    }

    override fun isEmptyBgCache(): Boolean {
        return bgCache.isEmpty()
    }

    /**
     * True only when all eight maps are empty.
     */
    override fun isEmptyCache(): Boolean {
        return propCache.isEmpty() &&
                isEmptyBeautifyCache() &&
                isEmptyBgCache()
    }

    override fun makeupCache(): HashMap<String, CameraMakeupEntity> {
        return makeupCache
    }

    override fun propCache(): HashMap<String, PropItemEntity> {
        return propCache
    }

    /**
     * Nothing is loaded; complete runs at once on the calling thread, before this returns.
     */
    override fun restoreCache(complete: () -> Unit) {
        complete()
    }

    override fun saveCache() {
        // do nothing
    }

    override fun skinCache(): HashMap<String, CameraBeautyEntity> {
        return skinCache
    }

    override fun subMakeupCache(): HashMap<String, CameraSubMakeupEntity> {
        return subMakeupCache
    }

    override fun hairCaChe(): HashMap<String, CameraBeautyEntity> {
        return hairCache
    }

    override fun clearHairCache() {
        hairCache.clear()
    }

    override fun bgCaChe(): HashMap<String, CameraPropBgEntity> {
        return bgCache
    }
}
