/*
 * Provides a no-argument function object whose invoke does nothing.
 */
package com.prilanor.android.module.micchat.room.seat

class SeatUserInfoNoop : () -> Unit {
    override fun invoke() {
    }
}
