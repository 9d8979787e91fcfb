/*
 * Wraps a mutable list of user ids as a ModelBase with a fixed serialVersionUID.
 */
package com.selvinor.SelneLio.model

class NoDisturbInfo(val userIds: ArrayList<String>) : ModelBase() {

    companion object {
        const val serialVersionUID: Long = 1352496
    }

}
