/*
 * Keeps one JoinPoint per calling thread and identifier in a shared concurrent map, and reuses the
 * instances through a pool. put builds the key, takes the most recently released instance from
 * sPool under its lock or allocates a new one, fills it and stores it. get reads with the same
 * key. remove takes the entry out, clears it and pushes it back onto the pool. Because every key
 * carries the thread id, get and remove only see entries that the same thread put.
 */
package com.ixralio.lib.bytecodeutil.api.aspect

import app.collections.IdentityPool
import app.collections.PoolDefaults
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class JoinPoint(var target: Any?, var args:Array<Any>):Serializable, Cloneable{
    public override fun clone(): JoinPoint {
        return super.clone() as JoinPoint
    }

    companion object {
        private val sPool = IdentityPool(50)
        private val STORE: ConcurrentHashMap<String, JoinPoint> = ConcurrentHashMap<String, JoinPoint>()

        @JvmStatic
        fun get(identifier: String): JoinPoint? {
            // For example, thread id 7 with identifier "a" gives the key "7-a".
            val uniqueKey = "${Thread.currentThread().id}-$identifier"
            return STORE[uniqueKey]
        }

        @JvmStatic
        fun put(identifier: String, target: Any?, args:Array<Any>) {
            val uniqueKey = "${Thread.currentThread().id}-$identifier"
            // take the last released instance from the pool, if there is one
            val recycled = synchronized(sPool) {
                var size = sPool.size
                var instance: Any? = null
                if (size > 0) {
                    // The pool works as a stack: size is the next free slot, so the top instance
                    // sits at size - 1.
                    size--
                    instance = sPool.items[size]
                    // The slot is cleared so that the pool no longer refers to an instance it has
                    // handed out.
                    sPool.items[size] = null
                    sPool.size = size
                }
                instance
            }
            // Any entry already stored under this key is replaced.
            STORE[uniqueKey] =
                (recycled as JoinPoint?)?.apply {
                    this.target = target
                    this.args = args
                } ?: JoinPoint(target, args)
        }

        @JvmStatic
        fun remove(identifier: String) {
            val uniqueKey = "${Thread.currentThread().id}-$identifier"
            STORE.remove(uniqueKey)?.run{
                // The fields are cleared so that a pooled instance does not keep the old target
                // and args reachable.
                target = null
                args = PoolDefaults.EMPTY_ARRAY
                // hand the instance back to the pool unless it is already there or the pool is full
                synchronized(sPool) {
                    // The contains check stops one instance from being pooled twice, and an
                    // instance that finds the pool full is simply not kept.
                    if (!sPool.contains(this)) {
                        val size = sPool.size
                        if (size < sPool.items.size) {
                            sPool.items[size] = this
                            sPool.size = size + 1
                        }
                    }
                }
            }
        }
    }
}
