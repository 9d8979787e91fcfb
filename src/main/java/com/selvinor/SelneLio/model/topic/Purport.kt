/*
 * Data class with an optional url and text, where equality, hashing and copy cover both fields.
 */
package com.selvinor.SelneLio.model.topic

import com.selvinor.SelneLio.model.ModelBase

data class Purport(
    var url: String? = null,
    var text: String? = null

) : ModelBase() {
    companion object {
        private const val serialVersionUID = 8710200334823893560L
    }
}
