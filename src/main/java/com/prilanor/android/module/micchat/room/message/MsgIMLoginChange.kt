/*
 * Carries two read-only flags, forceOffline and sigExpired, both required at construction.
 */
package com.prilanor.android.module.micchat.room.message

class MsgIMLoginChange(val forceOffline: Boolean, val sigExpired: Boolean) : MsgBase()
