/*
 * Names a category of effect materials. Equality and hash code depend only on id, so two
 * categories with the same id but different names count as one.
 */
package selnelio.medialib.module.editv2.material

import java.io.Serializable

class MaterialEffectsCategory(val id: String,
                              val name: String) : Serializable {

    companion object {
        private const val serialVersionUID = -30L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaterialEffectsCategory) {
            return false
        }
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
