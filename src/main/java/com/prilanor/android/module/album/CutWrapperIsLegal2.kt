/*
 * This property reference is bound to one CutWrapper and reads or writes its nullable origin. A
 * non-null, non-String value passed to set fails the cast.
 */
package com.prilanor.android.module.album

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CutWrapperIsLegal2(wrapper: AlbumMatteDB.CutWrapper) :
    MutablePropertyReference0Impl(wrapper, AlbumMatteDB.CutWrapper::class.java, "origin", "getOrigin()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        return (this.receiver as AlbumMatteDB.CutWrapper).origin
    }

    override fun set(value: Any?) {
        (this.receiver as AlbumMatteDB.CutWrapper).origin = value as String?
    }
}
