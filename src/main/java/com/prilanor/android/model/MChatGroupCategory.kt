/*
 * Serializable group category holding an optional name and id.
 */
package com.prilanor.android.model

import java.io.Serializable

class MChatGroupCategory(val name: String? = null, val id: String? = null) : Serializable {

    companion object {
        const val serialVersionUID = -105L
    }
}
