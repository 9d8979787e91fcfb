/*
 * Wraps an MMask as an IMaterial, defaulting image to the mask's imageUrl.
 */
package com.prilanor.android.module.api.material.entity

import com.prilanor.android.module.api.material.IMaterial
import selnelio.medialib.module.editv2.mask.MMask

class Mask(
    var maskInfo: MMask,
    override val image: String = maskInfo.imageUrl
) : IMaterial {
    /**
     * Equality and the hash depend only on maskInfo; the image argument is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Mask) return false
        if (maskInfo != other.maskInfo) return false
        return true
    }

    override fun hashCode(): Int {
        return maskInfo.hashCode()
    }

}
