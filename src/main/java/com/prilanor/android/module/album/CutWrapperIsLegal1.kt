/*
 * This property reference is bound to one CutWrapper and reads or writes its nullable key. A
 * non-null, non-String value passed to set fails the cast.
 */
package com.prilanor.android.module.album

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CutWrapperIsLegal1(wrapper: AlbumMatteDB.CutWrapper) :
    MutablePropertyReference0Impl(wrapper, AlbumMatteDB.CutWrapper::class.java, "key", "getKey()Ljava/lang/String;", 0) {
    override fun get(): Any? {
        return (this.receiver as AlbumMatteDB.CutWrapper).key
    }

    override fun set(value: Any?) {
        (this.receiver as AlbumMatteDB.CutWrapper).key = value as String?
    }
}
