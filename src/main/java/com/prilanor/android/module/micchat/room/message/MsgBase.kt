/*
 * Serves as the open, Serializable base type that every message class here extends, so Java
 * serialization applies to each subclass.
 */
package com.prilanor.android.module.micchat.room.message

import java.io.Serializable

open class MsgBase(): Serializable
