/*
 * Serializable gift record holding an integer value, id, name, image URL and dynamic file URL.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MicGiftInfoEntity : Serializable {
    var value: Int = 0
    var id: String = ""
    var name: String = ""
    var imageUrl: String = ""
    var dynamicFileUrl: String = ""
}
