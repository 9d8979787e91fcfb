/*
 * Holds a gift's id, name and image URL, all defaulting to empty strings.
 */
package com.prilanor.android.module.micchat.room.message

class GiftInfo: MsgBase() {
    var id: String = ""
    var name: String = ""
    var imageUrl: String = ""
}
