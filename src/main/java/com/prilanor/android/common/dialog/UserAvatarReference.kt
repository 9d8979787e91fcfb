/*
 * Exposes one LiveOperationDialog's userAvatar as a mutable Kotlin property reference; get and set
 * cast the receiver back to that dialog and read or write the field directly.
 */
package com.prilanor.android.common.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

class UserAvatarReference(dialog: LiveOperationDialog) :
    MutablePropertyReference0Impl(dialog, LiveOperationDialog::class.java, "userAvatar", "getUserAvatar()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        (receiver as LiveOperationDialog).run {
            return userAvatar
        }
    }

    override fun set(value: Any?) {
        (receiver as LiveOperationDialog).run {
            userAvatar = value as String?
        }
    }

}
