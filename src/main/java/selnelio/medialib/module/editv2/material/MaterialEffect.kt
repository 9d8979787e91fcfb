/*
 * Describes an effect material, with its footage, position list and playback settings. Identity
 * rests on id plus footage hash; isSameParam also compares the editable settings, and clone gives
 * a shallow copy.
 */
package selnelio.medialib.module.editv2.material

import java.io.Serializable

class MaterialEffect(val id: String,
                     val isVip: Boolean,
                     val name: String,
                     val imageUrl: String,
                     val position: MutableList<String>,
                     val footageUrl: String,
                     val footageHash: String,
                     val footageType: Int,
                     val keystr: String) : Serializable, Cloneable {
    var category: MaterialEffectsCategory? = null
    var localDir: String = ""
    var duration: Long = 0L

    /**
     * 默认为 1.0f
     */
    var speed = 1.0f

    /**
     * Two effects are equal when id and footageHash match. Name, URLs, category, localDir,
     * duration and speed are ignored, so a lookup still finds an effect after its settings change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaterialEffect) {
            return false
        }
        if (id != other.id) return false
        if (footageHash != other.footageHash) return false
        return true
    }

    /**
     * Mixes only id and footageHash, the same fields equals uses, so equal effects always share a
     * hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + footageHash.hashCode()
        return result
    }

    /**
     * Stricter than equals: after the identity check it also requires the same footageType,
     * localDir, duration and speed. A null argument gives false.
     */
    fun isSameParam(other: MaterialEffect?): Boolean {
        if (other == null) return false
        if (this != other) return false
        // 以下是额外对比两个的参数是否一致
        if (other.footageType != footageType) return false
        if (other.localDir != localDir) return false
        if (other.duration != duration) return false
        if (other.speed != speed) return false
        return true
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the position list and the category
     * object with the original.
     */
    public override fun clone(): MaterialEffect {
        return super.clone() as MaterialEffect
    }

    companion object {

        private const val serialVersionUID = -5591L
    }
}
