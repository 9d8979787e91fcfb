/*
 * Base for materials awaiting replacement data; equality and hashing use only id, so the mutable
 * flags, ext map and removal callback never affect set or map lookups.
 */
package com.prilanor.android.module.api.material.entity.local

import com.prilanor.android.module.api.material.IMaterial

/**
 * 需要替换数据
 */
abstract class Replacement(open val id: String, hasData: Boolean = false, selected: Boolean = false): IMaterial {
    open var hasData: Boolean = hasData
    open var selected = selected
    val ext by lazy { HashMap<String, Any>() }
    private var onRemove: ((Replacement) -> Unit)? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Replacement) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Stores the callback and returns this so it can be chained after construction.
     */
    fun setOnRemove(block:((Replacement) -> Unit)?): Replacement {
        this.onRemove = block
        return this
    }

    fun getOnRemove() = onRemove
}
