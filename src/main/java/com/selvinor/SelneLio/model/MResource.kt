/*
 * Immutable record of a resource's code, type and resource string, exposed through the BaseEntity
 * type.
 */
package com.selvinor.SelneLio.model

import com.prilanor.android.module.entity.BaseEntity

data class MResource(val code: String, val type: String, val resource: String) : BaseEntity {
    companion object {
        private const val serialVersionUID = -6836512716L
    }
}
