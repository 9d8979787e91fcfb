/*
 * Serializable music category with an id and a name, both empty by default.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MMusicCate : Serializable {

    var id: String = ""

    var name: String = ""

    companion object { const val serialVersionUID = -9667L }
}
