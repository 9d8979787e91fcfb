/*
 * Wraps a single read-only isFull flag that is fixed at construction and has no default.
 */
package com.prilanor.android.module.micchat.room.message

class MsgGroupLiveShow(val isFull: Boolean) : MsgBase() {

}
