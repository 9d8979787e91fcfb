/*
 * Serializable cover settings: frame or decal choice, time position, local and source image paths,
 * a default flag and a play percent. The class is not a data class, so equals stays
 * identity-based; simpleClone and simpleEquals copy and compare field by field.
 */
package com.selvinor.module.editing.design.cover

import java.io.Serializable

/**
 * Description: 封面实体
 *
 */
class CoverEntity(
    // 封面标示
    var useFrameCover: Boolean = true,

    // 封面使用贴花时，使用的贴花ID
    var coverEntityUUID: String = "",

    // 封面时间位置
    var coverPosition: Int = 0,

    // 本地封面图片地址
    var localCoverPath: String = "",

    // 原始封面地址
    var coverPath: String = "",

    // 是否默认封面，自己指定封面则不是
    var isDefaultCover: Boolean = true,

    var playPercent: Float = 0f
) : Serializable {

    companion object {
        /**
         * Fixed serialization id; changing it makes previously serialized instances fail to
         * deserialize.
         */
        private const val serialVersionUID = -331590853L
    }

    /**
     * Restores the defaults of every field except coverPosition, which keeps its value.
     */
    fun reset() {
        useFrameCover = true
        coverEntityUUID = ""
        localCoverPath = ""
        coverPath = ""
        isDefaultCover = true
        playPercent = 0f
    }

    fun simpleClone(): CoverEntity {
        return CoverEntity(
            useFrameCover,
            coverEntityUUID,
            coverPosition,
            localCoverPath,
            coverPath,
            isDefaultCover,
            playPercent
        )
    }

    /**
     * Null gives false; otherwise all seven fields, coverPosition included, must match.
     */
    fun simpleEquals(other: CoverEntity?): Boolean {
        if (other == null) return false

        return useFrameCover == other.useFrameCover
                && coverEntityUUID == other.coverEntityUUID
                && coverPosition == other.coverPosition
                && localCoverPath == other.localCoverPath
                && coverPath == other.coverPath
                && isDefaultCover == other.isDefaultCover
                && playPercent == other.playPercent
    }

    override fun toString(): String {
        return with(StringBuilder("[")) {
            append("useFrameCover: ").append(useFrameCover)
            append(", coverEntityUUID: ").append(coverEntityUUID)
            append(", coverPosition: ").append(coverPosition)
            append(", localCoverPath: ").append(localCoverPath)
            append(", isDefaultCover: ").append(isDefaultCover)
            append(", coverPath: ").append(coverPath)
            append(", playPercent: ").append(playPercent)
            append("]")
            toString()
        }
    }
}
