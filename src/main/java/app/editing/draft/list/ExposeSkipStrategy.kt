/*
 * Gson exclusion strategy that drops only fields marked with @Expose(serialize = false), keeping
 * unannotated fields and every class.
 */
package app.editing.draft.list

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/**
 * Skips fields whose [Expose] annotation disables serialization.
 */
class ExposeSkipStrategy : ExclusionStrategy {

    override fun shouldSkipField(fa: FieldAttributes?): Boolean {
        // A null FieldAttributes throws here.
        val expose = fa!!.getAnnotation(Expose::class.java)
        return expose != null && !expose.serialize
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
