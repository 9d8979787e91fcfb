/*
 * Serializable record that pairs an invited user, null until set, with a validity flag that
 * defaults to false.
 */
package com.selvinor.SelneLio.model.score

import java.io.Serializable

class MScoreInvite : Serializable {

    var user: MScoreUser? = null
    var valid: Boolean = false

    companion object {
        private const val serialVersionUID = -24299L
    }
}
