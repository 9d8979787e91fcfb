/*
 * Holds a title and a background URL, both mutable and defaulting to empty strings.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveInfoChanged : MsgBase() {
    var title: String = ""
    var backgroundUrl: String = ""
}
