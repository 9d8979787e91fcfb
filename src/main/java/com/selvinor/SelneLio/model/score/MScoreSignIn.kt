/*
 * Immutable entity that carries one sign-in flag, set only through the constructor.
 */
package com.selvinor.SelneLio.model.score

import com.prilanor.android.module.entity.BaseEntity

class MScoreSignIn(
    val isClock: Boolean
) : BaseEntity {
    companion object {
        private const val serialVersionUID = 62591323L
    }
}
