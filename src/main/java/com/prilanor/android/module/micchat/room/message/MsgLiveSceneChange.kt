/*
 * Holds one mutable scene string, which is empty by default.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveSceneChange(var scene: String = "") : MsgBase()
