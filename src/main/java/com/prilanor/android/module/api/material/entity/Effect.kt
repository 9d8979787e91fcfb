/*
 * Wraps a MaterialEffect as an IMaterial whose image defaults to the effect's imageUrl.
 */
package com.prilanor.android.module.api.material.entity

import com.prilanor.android.module.api.material.IMaterial
import selnelio.medialib.module.editv2.material.MaterialEffect

class Effect(
    var effectInfo: MaterialEffect,
    override val image: String = effectInfo.imageUrl
) : IMaterial {
    /**
     * Only effectInfo is compared, so wrappers with different image strings but equal effects are
     * equal, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Effect) return false
        if (effectInfo != other.effectInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return effectInfo.hashCode()
    }

}
