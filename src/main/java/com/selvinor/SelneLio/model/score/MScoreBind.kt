/*
 * Serializable holder for a red envelope income count, starting at zero.
 */
package com.selvinor.SelneLio.model.score

import java.io.Serializable

class MScoreBind : Serializable {

    var redEnvelopeIncome = 0
    companion object {
        private const val serialVersionUID = -19L
    }
}
