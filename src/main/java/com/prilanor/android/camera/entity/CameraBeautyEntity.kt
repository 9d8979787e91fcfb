/*
 * Extends CameraResourceEntity with beauty settings: a parameter key, a color index, custom color
 * strings and gloss values. The param getter swaps in a generated key for filters that carry a
 * resource URL. The hair getter builds a Hair object once, on first read, and only when type
 * matches a hair type title, using intensity, colors and gloss. reset() restores intensity to
 * level and passes the new strength to the cached Hair if one was built. Equality and hashing add
 * param, colorIndex, colors and gloss to the parent's fields.
 */
package com.prilanor.android.camera.entity

import android.graphics.Color
import android.text.TextUtils
import com.prilanor.android.camera.constant.BeautifyMenuType
import com.faceunity.entity.Hair
import com.faceunity.entity.HairType
import java.util.Objects

/**
 * 相机美颜
 */
class CameraBeautyEntity : CameraResourceEntity() {

    // Stored value; filters with a custom resource report a generated id instead
    private var paramValue: String? = null

    /**
     * For a FILTER type with a non-empty resourceUrl, id 7 yields "custom_7" whatever was set; the
     * stored value is returned in every other case.
     */
    var param: String?
        get() = if (BeautifyMenuType.FILTER.type == type && !TextUtils.isEmpty(resourceUrl)) {
            "custom_$id"
        } else paramValue
        set(value) {
            paramValue = value
        }

    var colorIndex: Int = 0

    var colors: List<String>? = null

    var gloss: List<Double>? = null

    // Built lazily on first access for hair types only
    private var hairValue: Hair? = null

    val hair: Hair?
            get() {
                // For any other type the cached value is returned, which stays null unless it was
                // built while type was a hair title.
                if (HairType.NORMAL.title == type || HairType.GRADIENT.title == type) {
                    // Built only once, so later changes to intensity, colors or gloss do not
                    // rebuild it; only reset() updates its color strength.
                    if (hairValue == null) {
                        // Intensity is divided by 100, so 60 becomes 0.6.
                        val colorLevel = intensity / 100f
                        hairValue = when (type) {
                            // colors must be non-null here or !! throws; an empty list uses the
                            // preset at colorIndex, otherwise the last color string is parsed, and
                            // an unparseable string makes parseColor throw.
                            HairType.NORMAL.title -> if (colors!!.isEmpty()) Hair.withNormal(
                                colorIndex,
                                colorLevel
                            ) else Hair.withCustomNormal(
                                Color.parseColor(colors!!.last()),
                                colorLevel
                            )
                            // A custom gradient needs at least two colors and uses the first two;
                            // fewer falls back to the preset at colorIndex.
                            HairType.GRADIENT.title -> if (colors!!.isEmpty() || colors!!.size < 2) Hair.withGradient(
                                colorIndex,
                                colorLevel
                            ) else Hair.withCustomGradient(
                                Color.parseColor(colors!![0]),
                                Color.parseColor(colors!![1]),
                                colorLevel
                            )
                            else -> Hair()
                        }
                        // Two or more gloss values set start and end shine from the first two; a
                        // single value sets plain shine, e.g. 40 gives 0.4.
                        if (!gloss.isNullOrEmpty()) {
                            if (gloss!!.size > 1) {
                                hairValue?.startShine = gloss!![0].toFloat() / 100
                                hairValue?.endShine = gloss!![1].toFloat() / 100
                            } else {
                                hairValue?.shine = gloss!![0].toFloat() / 100
                            }
                        }
                    }
                }
                return hairValue
            }

    init {
        // Every instance is flagged as a beauty item through the parent's isBeauty field.
        isBeauty = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraBeautyEntity) return false
        // Parent fields must match before this class's own fields are compared.
        if (!super.equals(other)) return false

        other as CameraBeautyEntity

        if (colorIndex != other.colorIndex) return false
        // Compared through the getter, so two filters with resource URLs match by generated id
        // rather than by stored value.
        if (param != other.param) return false
        if (colors != other.colors) return false
        if (gloss != other.gloss) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, with param also read through its getter.
        return Objects.hash(super.hashCode(), param, colorIndex, colors, gloss)
    }

    fun reset() {
        // Intensity goes back to level and the checked state is cleared; a built Hair gets that
        // value divided by 100, e.g. level 50 gives 0.5.
        intensity = level
        val colorStrength = intensity
        isChecked = false
        hairValue?.colorStrength = colorStrength.toFloat() / 100
    }

    override fun toString(): String {
        // Prints the stored paramValue, not the getter result, so a custom filter shows its raw
        // value.
        return "CameraBeautyEntity{param='$paramValue', colorIndex=$colorIndex, colors=$colors, gloss=$gloss" +
                ", id='$id', name='$name', imageUrl='$imageUrl', imageRes=$imageRes, level=$level" +
                ", type='$type', intensity=$intensity, isChecked=$isChecked, resourceUrl='$resourceUrl'" +
                ", resourceJsonUrl='$resourceJsonUrl', resourceJson=$resourceJson, jsonPath='$jsonPath'" +
                ", resourcePath='$resourcePath', paramMap=$paramMap, singleTaskProportion=$singleTaskProportion" +
                ", isMusic=$isMusic}"
    }
}
