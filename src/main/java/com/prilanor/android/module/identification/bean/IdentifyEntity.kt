/*
 * Serializable record of a URI whose identity is the digest of that URI, so equals and hashCode
 * ignore the timestamp. create stamps the current time, and update copies only the other entity's
 * timestamp.
 */
package com.prilanor.android.module.identification.bean

import app.hash.HashUtils
import java.io.Serializable

class IdentifyEntity private constructor(var uri: String, private var key: String? = null, var lastModifyTimestamps: Long = 0L) : Serializable {

    companion object {
        fun create(uri: String): IdentifyEntity {
            return IdentifyEntity(uri, lastModifyTimestamps = System.currentTimeMillis())
        }
    }

    fun check(): Boolean {
        // An absent or empty key passes; a stored key passes only while it still equals the digest
        // of the current uri.
        return if (key.isNullOrEmpty()) true else key == HashUtils.digest(uri, false)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is IdentifyEntity) {
            return false
        }
        return this.key() == other.key()
    }

    override fun hashCode(): Int {
        return this.key().hashCode()
    }

    fun key(): String {
        // The digest is cached on first use, so reassigning uri afterwards leaves key() unchanged
        // while check() would then fail.
        if (key.isNullOrEmpty()) {
            key = HashUtils.digest(uri, false)
        }
        return key ?: HashUtils.digest(uri, false)
    }

    fun update(other: IdentifyEntity) {
        this.lastModifyTimestamps = other.lastModifyTimestamps
    }
}
